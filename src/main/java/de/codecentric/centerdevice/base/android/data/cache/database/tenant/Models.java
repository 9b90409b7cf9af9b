/*
 * Declares the requery EntityModel named "Tenant". A static initializer assembles it from
 * twenty-one entity types, each added through its $TYPE descriptor, and build() turns the list
 * into the EntityModel.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.tenant;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

/**
 * Common storage model for tenant specific entities.
 */

public class Models {
    /**
     * A type left out of this chain is not part of the model, so a new tenant entity has to be
     * added here too. The field is static and final, so the model is created once per class load.
     */
    public static final EntityModel TENANT = new EntityModelBuilder("Tenant")
            .addType(GroupDataEntity.$TYPE)
            .addType(DocumentDataEntity.$TYPE)
            .addType(CollectionDataEntity_UserDataEntity.$TYPE)
            .addType(TagDataEntity.$TYPE)
            .addType(Group_Admins.$TYPE)
            .addType(FolderDataEntity_GroupDataEntity.$TYPE)
            .addType(DocumentDataEntity_GroupDataEntity.$TYPE)
            .addType(FolderDataEntity.$TYPE)
            .addType(UserDataEntity.$TYPE)
            .addType(Group_Members.$TYPE)
            .addType(CollectionDataEntity.$TYPE)
            .addType(CollectionDataEntity_GroupDataEntity.$TYPE)
            .addType(DocumentDataEntity_CollectionDataEntity.$TYPE)
            .addType(DocumentDataEntity_TagDataEntity.$TYPE)
            .addType(DocumentDataEntity_FolderDataEntity.$TYPE)
            .addType(PublicLinkDataEntity.$TYPE)
            .addType(FolderDataEntity_UserDataEntity.$TYPE)
            .addType(SearchHistoryDataEntity.$TYPE)
            .addType(CommentDataEntity.$TYPE)
            .addType(DocumentVersionDataEntity.$TYPE)
            .addType(DocumentDataEntity_UserDataEntity.$TYPE)
            .build();
}
