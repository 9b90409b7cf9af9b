/*
 * Defines the requery EntityModel named "General". It is built once when Models is loaded and
 * registers five entity types through their $TYPE descriptors.
 */
package de.codecentric.centerdevice.base.android.data.cache.database.general;

import io.requery.meta.EntityModel;
import io.requery.meta.EntityModelBuilder;

/**
 * Common database model for general entities.
 */

public class Models {
  public static final EntityModel GENERAL = new EntityModelBuilder("General")
      .addType(TenantDataEntity.$TYPE)
      .addType(DocumentUploadDataEntity.$TYPE)
      .addType(DocumentDownloadDataEntity.$TYPE)
      .addType(NotificationContentDataEntity.$TYPE)
      .addType(NotificationDataEntity.$TYPE)
      .build();
}
