package de.codecentric.centerdevice.base.android.presentation.util

import java.util.Locale

fun String.toInitialsOrMonkeyCharacter(): String {
    // The space test uses the trimmed text, so "foo" and " foo " both give "@". "a b
    // c" gives "ABC", and blank input gives "@".
    val placeholderWord = this.trim().takeIf { it.contains(" ") } ?: return "@"
    return placeholderWord.split(" ").filter { it.isNotEmpty() }.map { word -> word.first().toString().uppercase(Locale.getDefault()) }.
    reduceOrNull { accWord, word -> accWord + word } ?: "@"
}

fun getFirstLetterUpperCase(text: String): String = text.getFirstLetterUpperCase()
