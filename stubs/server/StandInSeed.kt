// Stand-in for the app's document server: the data it starts with, so that a user can sign in
// and find something on the home screen. Tests read the names below.
package server

import java.util.Base64
import java.util.Date

object StandInSeed {
    const val TENANT_ACME = "tenant-acme"
    const val TENANT_BETA = "tenant-beta"

    const val ALICE_LOGIN = "alice@example.com"
    const val ALICE_PASSWORD = "alice-password"
    const val BOB_LOGIN = "bob@example.com"
    const val BOB_PASSWORD = "bob-password"

    /** Alice's users: she belongs to both tenants; Bob only to Acme. */
    const val ALICE_ACME = "user-alice-acme"
    const val ALICE_BETA = "user-alice-beta"
    const val BOB_ACME = "user-bob-acme"

    const val GROUP_TEAM = "group-team"
    const val COLLECTION_PROJECTS = "collection-projects"
    const val COLLECTION_HANDBOOK = "collection-handbook"
    const val COLLECTION_TRIAL = "collection-trial"
    const val FOLDER_REPORTS = "folder-reports"
    const val DOCUMENT_WELCOME = "document-welcome"
    const val DOCUMENT_REPORT = "document-report"
    const val DOCUMENT_HANDBOOK = "document-handbook"
    const val DOCUMENT_TRIAL = "document-trial"
    const val DOCUMENT_GUIDE_PDF = "document-guide-pdf"
    const val DOCUMENT_LOGO_PNG = "document-logo-png"

    fun fill(store: StandInStore) {
        store.tenants[TENANT_ACME] = Tenant(TENANT_ACME, "Acme")
        store.tenants[TENANT_BETA] = Tenant(TENANT_BETA, "Beta Test", status = "test")

        store.accounts[ALICE_LOGIN] = Account(ALICE_LOGIN, ALICE_PASSWORD)
        store.accounts[BOB_LOGIN] = Account(BOB_LOGIN, BOB_PASSWORD)
        store.users[ALICE_ACME] = User(ALICE_ACME, TENANT_ACME, ALICE_LOGIN, "Alice", "Archer", ALICE_LOGIN, role = "admin")
        store.users[ALICE_BETA] = User(ALICE_BETA, TENANT_BETA, ALICE_LOGIN, "Alice", "Archer", ALICE_LOGIN)
        store.users[BOB_ACME] = User(BOB_ACME, TENANT_ACME, BOB_LOGIN, "Bob", "Baker", BOB_LOGIN)

        store.groups[GROUP_TEAM] = Group(GROUP_TEAM, TENANT_ACME, "Team", 3, linkedSetOf(ALICE_ACME, BOB_ACME))

        store.collections[COLLECTION_PROJECTS] = DocumentCollection(COLLECTION_PROJECTS, TENANT_ACME, "Projects", ALICE_ACME)
            .apply { groups.add(GROUP_TEAM) }
        store.collections[COLLECTION_HANDBOOK] = DocumentCollection(COLLECTION_HANDBOOK, TENANT_ACME, "Handbook", BOB_ACME, isPublic = true)
        store.collections[COLLECTION_TRIAL] = DocumentCollection(COLLECTION_TRIAL, TENANT_BETA, "Trial", ALICE_BETA)
        store.folders[FOLDER_REPORTS] = Folder(FOLDER_REPORTS, TENANT_ACME, "Reports", COLLECTION_PROJECTS, "none", ALICE_ACME)

        document(store, DOCUMENT_WELCOME, TENANT_ACME, ALICE_ACME, "welcome.txt", "Welcome to the Projects collection.\n",
            COLLECTION_PROJECTS, null, "intro")
        document(store, DOCUMENT_REPORT, TENANT_ACME, ALICE_ACME, "report-2026.txt", "Quarterly report: all figures are up.\n",
            COLLECTION_PROJECTS, FOLDER_REPORTS, "report")
        document(store, DOCUMENT_HANDBOOK, TENANT_ACME, BOB_ACME, "handbook.txt", "How we work together.\n",
            COLLECTION_HANDBOOK, null, "intro")
        document(store, DOCUMENT_TRIAL, TENANT_BETA, ALICE_BETA, "trial.txt", "Trying things out.\n",
            COLLECTION_TRIAL, null, null)
        document(store, DOCUMENT_GUIDE_PDF, TENANT_ACME, BOB_ACME, "guide.pdf", String(textToPdf("Guide"), Charsets.ISO_8859_1),
            COLLECTION_HANDBOOK, null, null, "application/pdf")
        document(store, DOCUMENT_LOGO_PNG, TENANT_ACME, ALICE_ACME, "logo.png",
            String(Base64.getDecoder().decode(PNG_1X1), Charsets.ISO_8859_1), COLLECTION_PROJECTS, null, null, "image/png")
    }

    /** A white 1x1 PNG image. */
    private const val PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC"


    private fun document(store: StandInStore, id: String, tenantId: String, owner: String, filename: String, text: String,
                         collection: String, folder: String?, tag: String?, mimeType: String = "text/plain") {
        val date = Date()
        store.documents[id] = Document(id, tenantId, owner, date).apply {
            versions.add(Version(1, filename, mimeType, text.toByteArray(Charsets.ISO_8859_1), owner, date))
            collections.add(collection)
            folder?.let { folders.add(it) }
            tag?.let { tags.add(it) }
        }
    }
}
