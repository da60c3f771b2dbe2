package com.talnora.sdk.entrance.constant;

/**
 * 支付渠道; the names are the keys of EsdkPayType.getMap().
 */
public enum EfunPayType {
    /**
     * The names must stay equal to the keys of EsdkPayType.getMap(); renaming a constant breaks
     * its lookup.
     */
    PAY_GOOGLE,
    PAY_THIRD_PLATFORM,
    PAY_CHANNEL,
    /**
     * PAY_TSTROE is spelled as it stands, and it has to match its map key letter for letter.
     */
    PAY_TSTROE,
    PAY_DMM,
    PAY_HMS,
    PAY_SAMS
}
