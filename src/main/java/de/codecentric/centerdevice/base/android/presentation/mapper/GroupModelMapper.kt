package de.codecentric.centerdevice.base.android.presentation.mapper

import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import de.codecentric.centerdevice.base.android.presentation.model.GroupModel
import javax.inject.Inject

/**
 * Maps groups from the domain layer to their presentation models, in input order, with the hex
 * colour of the group's colour index.
 */
class GroupModelMapper @Inject constructor() {

    fun transformList(groups: List<GroupDomain>): List<GroupModel> = groups.map { transform(it) }

    fun transform(groupDomain: GroupDomain): GroupModel =
        GroupModel(groupDomain.groupId).also {
            // An index outside 1..16 falls back to colour 1.
            it.groupColor = getGroupColors().getOrElse(groupDomain.groupColor) { getGroupColors()[1] }
            it.groupName = groupDomain.groupName
        }

    private fun getGroupColors(): Map<Int, String> {
        return mapOf(
                1 to "#2fbc9c",
                2 to "#52cc68",
                3 to "#3d9ad9",
                4 to "#995bb4",
                5 to "#354a5d",
                6 to "#efc22a",
                7 to "#e34940",
                8 to "#95a5a6",
                9 to "#28a085",
                10 to "#34a93f",
                11 to "#3182b7",
                12 to "#8c47ab",
                13 to "#2d3f4f",
                14 to "#f09a27",
                15 to "#bd372f",
                16 to "#808c8d"
        )
    }
}
