package de.codecentric.centerdevice.base.android.presentation.view.custom.recyclerview.adapter

/**
 * Tells a list adapter which rows changed.
 */
interface UpdateListCallback {

    fun removeItem(position: Int)

    fun updateItem(position: Int)

    fun updateItemRange(position: Int, payload: Int)
}
