// Stand-in for the Qoppa PDF SDK (a vendor library no registry serves): the exception its
// PDF writer declares, caught around page creation and drawing.
package com.qoppa.android.pdf

class PDFException : Exception()
