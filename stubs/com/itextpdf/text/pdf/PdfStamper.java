// Stand-in for iText 5's PdfStamper (iText is AGPL, not used): Apache PDFBox encrypts and writes the copy.
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

public class PdfStamper {
    private final PdfReader reader;
    private final OutputStream out;

    public PdfStamper(PdfReader reader, OutputStream out) {
        this.reader = reader;
        this.out = out;
    }

    public void setEncryption(byte[] userPassword, byte[] ownerPassword, int permissions, int type) throws DocumentException {
        StandardProtectionPolicy policy = new StandardProtectionPolicy(new String(ownerPassword), new String(userPassword), new AccessPermission(permissions));
        policy.setEncryptionKeyLength(128);
        // Keys are always 128-bit, and AES is used only when the type exactly equals
        // ENCRYPTION_AES_128, so any added flags give RC4; iText 5 masks off the flags.
        policy.setPreferAES(type == PdfWriter.ENCRYPTION_AES_128);
        try {
            reader.document.protect(policy);
        } catch (IOException e) {
            throw new DocumentException(e);
        }
    }

    public void close() throws DocumentException, IOException {
        try (OutputStream o = out) {
            reader.document.save(o);
        }
    }
}
