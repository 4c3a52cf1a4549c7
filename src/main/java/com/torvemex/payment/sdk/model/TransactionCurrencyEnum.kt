package com.torvemex.payment.sdk.model

/**
 * UNKNOWN is first, so it has ordinal 0 and all codes after it are offset by one; adding, removing
 * or reordering entries shifts every later ordinal and breaks anything stored or sent by ordinal.
 * Entries use ISO 4217 alphabetic codes, so name-based lookups such as valueOf need exact
 * uppercase codes and throw IllegalArgumentException for any code not listed. The list covers a
 * subset of currencies, not the full standard, and inserting new codes alphabetically renumbers
 * ordinals; treat ordinals as unstable and prefer names for persistence or transport. Minor-unit
 * scale differs by currency, for example JPY has none while BHD, KWD and OMR use three decimals,
 * so an amount Long must be interpreted per currency.
 */
enum class TransactionCurrencyEnum {
    UNKNOWN,
    /**
     * United Arab Emirates dirham
     */
    AED,

    /**
     * Afghan afghani
     */
    AFN,

    /**
     * Albanian lek
     */
    ALL,

    /**
     * Armenian dram
     */
    AMD,

    /**
     * Argentine peso
     */
    ARS,

    /**
     * Australian dollar
     */
    AUD,

    /**
     * Azerbaijani manat
     */
    AZN,

    /**
     * Barbados dollar
     */
    BBD,

    /**
     * Bangladeshi taka
     */
    BDT,

    /**
     * Bulgarian lev
     */
    BGN,

    /**
     * Bahraini dinar
     */
    BHD,

    /**
     * Bermudian dollar (customarily known as Bermuda dollar)
     */
    BMD,

    /**
     * Brunei dollar
     */
    BND,

    /**
     * Boliviano
     */
    BOB,

    /**
     * Brazilian real
     */
    BRL,

    /**
     * Bahamian dollar
     */
    BSD,

    /**
     * Pula
     */
    BWP,

    /**
     * Belize dollar
     */
    BZD,

    /**
     * Canadian dollar
     */
    CAD,

    /**
     * Swiss franc
     */
    CHF,

    /**
     * Chilean peso
     */
    CLP,

    /**
     * Yuan Renminbi
     */
    CNY,

    /**
     * Colombian peso
     */
    COP,

    /**
     * Costa Rican colon
     */
    CRC,

    /**
     * Czech koruna
     */
    CZK,

    /**
     * Danish krone
     */
    DKK,

    /**
     * Dominican peso
     */
    DOP,

    /**
     * Algerian dinar
     */
    DZD,

    /**
     * Egyptian pound
     */
    EGP,

    /**
     * Euro
     */
    EUR,

    /**
     * Pound Sterling
     */
    GBP,

    /**
     * Ghana cedi
     */
    GHS,

    /**
     * Quetzal
     */
    GTQ,

    /**
     * Hong Kong dollar
     */
    HKD,

    /**
     * Lempira
     */
    HNL,

    /**
     * Croatian kuna
     */
    HRK,

    /**
     * Forint
     */
    HUF,

    /**
     * Rupiah
     */
    IDR,

    /**
     * New Israeli sheqel
     */
    ILS,

    /**
     * Indian rupee
     */
    INR,

    /**
     * Yen
     */
    JPY,

    /**
     * Jamaican dollar
     */
    JMD,

    /**
     * Jordanian dinar
     */
    JOD,

    /**
     * Kenyan shilling
     */
    KES,

    /**
     * Won
     */
    KRW,

    /**
     * Kuwaiti dinar
     */
    KWD,

    /**
     * Cayman Islands dollar
     */
    KYD,

    /**
     * Tenge
     */
    KZT,

    /**
     * Lebanese pound
     */
    LBP,

    /**
     * Sri Lanka rupee
     */
    LKR,

    /**
     * Liberian dollar
     */
    LRD,

    /**
     * Moroccan dirham
     */
    MAD,

    /**
     * Pataca
     */
    MOP,

    /**
     * Mauritius rupee
     */
    MUR,

    /**
     * Mexican peso
     */
    MXN,

    /**
     * Malaysian ringgit
     */
    MYR,

    /**
     * Naira
     */
    NGN,

    /**
     * Norwegian krone
     */
    NOK,

    /**
     * New Zealand dollar
     */
    NZD,

    /**
     * Rial Omani
     */
    OMR,

    /**
     * Balboa
     */
    PAB,

    /**
     * Nuevo sol
     */
    PEN,

    /**
     * Philippine peso
     */
    PHP,

    /**
     * Pakistan rupee
     */
    PKR,

    /**
     * Zloty
     */
    PLN,

    /**
     * Qatari rial
     */
    QAR,

    /**
     * New Romanian leu
     */
    RON,

    /**
     * Serbian dinar
     */
    RSD,

    /**
     * Russian rouble
     */
    RUB,

    /**
     * Saudi riyal
     */
    SAR,

    /**
     * Seychelles rupee
     */
    SCR,

    /**
     * Swedish krona/kronor
     */
    SEK,

    /**
     * Singapore dollar
     */
    SGD,

    /**
     * Baht
     */
    THB,

    /**
     * Tunisian dinar
     */
    TND,

    /**
     * Turkish lira
     */
    TRY,

    /**
     * Trinidad and Tobago dollar
     */
    TTD,

    /**
     * New Taiwan dollar
     */
    TWD,

    /**
     * Hryvnia
     */
    UAH,

    /**
     * US dollar
     */
    USD,

    /**
     * Dong
     */
    VND,

    /**
     * East Caribbean dollar
     */
    XCD,

    /**
     * Yemeni rial
     */
    YER,

    /**
     * Rand
     */
    ZAR
}
