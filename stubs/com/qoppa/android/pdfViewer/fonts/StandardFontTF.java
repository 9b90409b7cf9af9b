// Stand-in for the Qoppa PDF SDK (a vendor library no registry serves): the asset manager its
// fonts are read from, set once at the start. The plain stand-ins read no fonts.
package com.qoppa.android.pdfViewer.fonts;

import android.content.res.AssetManager;

public class StandardFontTF {
    public static AssetManager mAssetMgr;
}
