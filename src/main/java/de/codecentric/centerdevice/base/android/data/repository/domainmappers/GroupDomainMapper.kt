/*
 * Converts group REST responses into GroupDomain objects by copying the id, name and color. The
 * list form maps responses in input order and returns an empty list for empty input.
 */
package de.codecentric.centerdevice.base.android.data.repository.domainmappers

import de.codecentric.centerdevice.base.android.data.net.restresponses.groupResponse.GroupResponse
import de.codecentric.centerdevice.base.android.domain.model.GroupDomain
import javax.inject.Inject

class GroupDomainMapper @Inject constructor() {
    /**
     *  converts list of [GroupResponse] to list of [GroupDomain]
     */
    fun transformList(responses: List<GroupResponse>): List<GroupDomain> {
        return if (responses.isNotEmpty()) {
            responses.map { transform(it) }
        } else emptyList()
    }

    /**
     * converts [GroupResponse] to [GroupDomain] obj
     */
    fun transform(response: GroupResponse): GroupDomain {
        return GroupDomain(
            groupId = response.groupId
        ).apply {
            groupName = response.name
            groupColor = response.color
        }
    }
}
