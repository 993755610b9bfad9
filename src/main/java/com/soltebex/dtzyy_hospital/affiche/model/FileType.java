/*
 * Lists the attachment file kinds, each paired with the fixed integer stored in the database.
 */
package com.soltebex.dtzyy_hospital.affiche.model;

public enum FileType {

    UNKNOWN(0), WORD(1), XLS(2), PPT(3), PDF(4),
    JPG(5), ZIP(6);

    private final int value;

    FileType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Reverse of value(): maps 1–6 back to their constants, and 0 or any other number to UNKNOWN.
     */
    public static FileType valueOf(int value) {
        switch (value) {
            case 1:
                return WORD;
            case 2:
                return XLS;
            case 3:
                return PPT;
            case 4:
                return PDF;
            case 5:
                return JPG;
            case 6:
                return ZIP;
            default:
                return UNKNOWN;
        }
    }
}
