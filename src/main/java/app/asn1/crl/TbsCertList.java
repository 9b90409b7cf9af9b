package app.asn1.crl;

import bundled.crypto.asn1.Asn1Integer;
import bundled.crypto.asn1.Asn1Object;
import bundled.crypto.asn1.Asn1Primitive;
import bundled.crypto.asn1.Asn1Sequence;
import bundled.crypto.asn1.Asn1Set;
import bundled.crypto.asn1.BerSequence;
import bundled.crypto.asn1.BerTaggedObject;
import bundled.crypto.asn1.DerTaggedObject;
import bundled.crypto.asn1.EncodableVector;
import bundled.crypto.asn1.TaggedObject;

import java.util.Enumeration;

/**
 * Reads an integer, a set and a content item in that order, then optional sets tagged 0 or 1 and
 * an untagged trailer set. Writes them back in a fixed order.
 */
public class TbsCertList extends Asn1Object{

    private Asn1Integer signatureAlgorithm;

    private Asn1Set issuer;

    private ContentItem thisUpdate;

    /** Optional element with tag 1 **/
    private Asn1Set optionalOne;
    /** Whether tag 1 was read as a BerTaggedObject **/
    private boolean optionalOneIsExplicit;

    /** Optional element with tag 0 **/
    private Asn1Set optionalZero;
    /** Whether tag 0 was read as a BerTaggedObject **/
    private boolean optionalZeroIsExplicit;

    /** Trailer Set **/
    private Asn1Set trailer;

    /**
     * Construct CertList
     *
     * @param seq Element Seq
     */
    public TbsCertList(final Asn1Sequence seq) {

        // Get Sequence Element Enumeration
        Enumeration e = seq.getObjects();

        // Get Element
        signatureAlgorithm = (Asn1Integer)e.nextElement();
        // The first three elements are read by position. Fewer than three throws
        // NoSuchElementException, and a wrong type throws ClassCastException.
        issuer = (Asn1Set)e.nextElement();
        thisUpdate = ContentItem.getInstance(e.nextElement());

        // Read optional tagged elements and trailer
        while (e.hasMoreElements()) {

            // Get Object
            Asn1Primitive obj = (Asn1Primitive)e.nextElement();

            // Check Tag
            if (obj instanceof TaggedObject) {

                // Set Tag
                TaggedObject tag = (TaggedObject)obj;
                // Tags 0 and 1 may come in either order. A repeated tag overwrites the earlier
                // value, and any other tag number rejects the whole sequence.
                switch (tag.getTagNumber()) {

                    case 0:
                        this.optionalZeroIsExplicit = (tag instanceof BerTaggedObject);
                        this.optionalZero = Asn1Set.getInstance(tag, false);
                        break;

                    case 1:
                        this.optionalOneIsExplicit = (tag instanceof BerTaggedObject);
                        this.optionalOne = Asn1Set.getInstance(tag, false);
                        break;

                    default:
                        throw new IllegalArgumentException("unknown tag value " + tag.getTagNumber());
                }
            }else {
                // Any untagged element becomes the trailer. If several appear only the last is
                // kept, and a non-set element throws ClassCastException.
                this.trailer = (Asn1Set)obj;
            }
        }
    }

    /**
     * Get Instance
     *
     * @param obj Element Seq or <CODE>TbsCertList</CODE>
     * @return <CODE>TbsCertList</CODE>
     */
    public static TbsCertList fromObject(final Object obj) {
        if (obj instanceof TbsCertList) {
            // Returns the same instance, not a copy.
            return ((TbsCertList)obj);
        }

        if (obj instanceof Asn1Sequence) {
            return new TbsCertList((Asn1Sequence)obj);
        }

        // A null argument fails here with NullPointerException, not IllegalArgumentException.
        throw new IllegalArgumentException("unknown object in factory: " + obj.getClass().getName());
    }


    /**
     * Get ThisUpdate
     * @return thisUpdate
     */
    public ContentItem getThisUpdate() {
        return this.thisUpdate;
    }

    @Override
    public Asn1Primitive toPrimitive() {

        // Create Vector
        EncodableVector vector = new EncodableVector();
        // Output order is fixed: these three, then tag 0, then tag 1, whatever order they were
        // read in.
        vector.add(this.signatureAlgorithm);
        vector.add(this.issuer);
        vector.add(this.thisUpdate);

        // Add optional ZERO
        if (this.optionalZero != null) {

            // Wrap Optional Zero in the tagged form it was read in
            TaggedObject variable = this.optionalZeroIsExplicit ? new BerTaggedObject(false, 0, this.optionalZero) : new DerTaggedObject(false, 0, this.optionalZero);
            vector.add(variable);
        }

        // Add optional One
        if (this.optionalOne != null) {

            // Wrap Optional One in the tagged form it was read in
            TaggedObject variable = this.optionalOneIsExplicit ? new BerTaggedObject(false, 1, this.optionalOne) : new DerTaggedObject(false, 1, this.optionalOne);
            vector.add(variable);
        }
        // The trailer always goes last, even if it came before the tagged elements in the input.
        if (this.trailer != null) {
            vector.add(this.trailer);
        }

        // Return Sequence
        return new BerSequence(vector);
    }

    /**
     * Get Optional Zero
     *
     * @return optionalZero
     */
    public Asn1Set getOptionalZero() {
        return this.optionalZero;
    }

    /**
     * Get Optional One
     *
     * @return optionalOne
     */
    public Asn1Set getOptionalOne() {
        return this.optionalOne;
    }

    /**
     * Get Trailer
     *
     * @return trailer
     */
    public Asn1Set getTrailer() {
        return this.trailer;
    }
}
