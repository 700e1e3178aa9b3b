/* Part of the IR code library stand-in: the kinds of up/down wind control an air conditioner has,
 * and the two wind keys. */
package com.hzy.tvmao.ir.ac;

public class ACStateV2 {

    public enum UDWindDirectType {
        UDDIRECT_FULL, UDDIRECT_ONLY_SWING, UDDIRECT_ONLY_FIX
    }

    public enum UDWindDirectKey {
        UDDIRECT_KEY_SWING, UDDIRECT_KEY_FIX
    }
}
