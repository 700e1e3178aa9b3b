/*
 * Pairs each supported country with a two-letter code string and an Android string resource id for
 * its display name. Callers therefore hold an int, which they later turn into text through a
 * Context or Resources. The enum constants are the one place these pairs are defined. The static
 * code lookup and the list builder each repeat the constants by hand rather than deriving anything
 * from values(). A lookup goes from a String through a switch to the matching constant and returns
 * its id, with 0 meaning an unknown code. Nothing in this file changes a constant after
 * construction, so the methods share no changing state and need no call order.
 */
package com.calrezo.aliyun.baselibrary.mode;

import com.calrezo.aliyun.baselibrary.R;

import java.util.ArrayList;

/**
 * Constants are declared in ascending order of their code, from "AD" to "ZW", and the switch in
 * the static lookup and the list builder follow that same order. Keeping the three in step makes a
 * missing entry easy to spot by comparing them side by side. Adding a country means adding a
 * constant, a case and a list entry. The enum compiles with only the constant, but that country
 * then resolves to 0 in the lookup and is absent from the list.
 */
public enum CountryEnum {
    /**
     * The first argument is the code that the static lookup matches exactly. The second is a
     * generated R.string id, an int rather than the text itself, so resolving it needs a Context,
     * for example context.getString(Andorra.getCountryName()).
     */
    Andorra("AD", R.string.country_Andorra),
    United_Arab_Emirates("AE", R.string.country_UnitedArabEmirates),
    Afghanistan("AF", R.string.country_Afghanistan),
    Antigua_and_Barbuda("AG", R.string.country_AntiguaandBarbuda),
    Anguilla("AI",R.string.country_Anguilla),
    Albania("AL",R.string.country_Albania),
    Armenia("AM",R.string.country_Armenia),
    Angola("AO",R.string.country_Angola),
    Argentina("AR",R.string.country_Argentina),
    Austria("AT",R.string.country_Austria),
    Australia("AU", R.string.country_Australia),
    Azerbaijan("AZ",R.string.country_Azerbaijan),
    Barbados("BB",R.string.country_Barbados),
    Bangladesh("BD",R.string.country_Bangladesh),
    Belgium("BE", R.string.country_Belgium),
    Burkina_faso("BF",R.string.country_Burkina_faso),
    Bulgaria("BG",R.string.country_Bulgaria),
    Bahrain("BH", R.string.country_Bahrain),
    Burundi("BI",R.string.country_Burundi),
    Benin("BJ",R.string.country_Benin),
    /**
     * Codes here are plain keys and are not checked against any outside code list at runtime. A
     * caller must pass exactly "BL" to reach this constant, and getCountryCode() on it returns
     * "BL".
     */
    Palestine("BL",R.string.country_Palestine),
    Bermuda("BM",R.string.country_BermudaIs),
    Brunei("BN",R.string.country_Brunei),
    Bolivia("BO",R.string.country_Bolivia),
    Brazil("BR", R.string.country_Brazil),
    Bahamas("BS",R.string.country_Bahamas),
    Botswana("BW",R.string.country_Botswana),
    Belarus("BY",R.string.country_Belarus),
    Belize("BZ",R.string.country_Belize),
    Canada("CA",R.string.country_Canada),
    Central_African_Republic("CF",R.string.country_CentralAfricanRepublic),
    Congo("CG",R.string.country_Congo),
    Switzerland("CH", R.string.country_Switzerland),
    CookIs("CK",R.string.country_CookIs),
    Chile("CL", R.string.country_Chile),
    Cameroon("CM",R.string.country_Cameroon),
    China("CN",R.string.country_China),
    Colombia("CO",R.string.country_Colombia),
    Costa_Rica("CR",R.string.country_CostaRica),
    Serbia("CS",R.string.country_Serbia),
    Cuba("CU",R.string.country_Cuba),
    Cyprus("CY",R.string.country_Cyprus),
    Czech("CZ",R.string.country_Czech),
    Germany("DE",R.string.country_Germany),
    Djibouti("DJ",R.string.country_Djibouti),
    Denmark("DK",R.string.country_Denmark),
    DominicaRep("DO",R.string.country_DominicaRep),
    Algeria("DZ",R.string.country_Algeria),
    Ecuador("EC",R.string.country_Ecuador),
    Estonia("EE",R.string.country_Estonia),
    Egypt("EG",R.string.country_Egypt),
    Spain("ES",R.string.country_Spain),
    Ethiopia("ET",R.string.country_Ethiopia),
    Finland("FI",R.string.country_Finland),
    Fiji("FJ",R.string.country_Fiji),
    France("FR",R.string.country_France),
    Gabon("GA",R.string.country_Gabon),
    United_Kiongdom("GB",R.string.country_UnitedKiongdom),
    Grenada("GD",R.string.country_Grenada),
    Georgia("GE",R.string.country_Georgia),
    French_Guiana("GF",R.string.country_FrenchGuiana),
    Ghana("GH",R.string.country_Ghana),
    Gibraltar("GI",R.string.country_Gibraltar),
    Gambia("GM",R.string.country_Gambia),
    Guinea("GN",R.string.country_Guinea),
    Greece("GR",R.string.country_Greece),
    Guatemala("GT",R.string.country_Guatemala),
    Guam("GU",R.string.country_Guam),
    Guyana("GY",R.string.country_Guyana),
    Hongkong("HK",R.string.country_Hongkong),
    Honduras("HN",R.string.country_Honduras),
    Haiti("HT",R.string.country_Haiti),
    Hungary("HU",R.string.country_Hungary),
    Indonesia("ID",R.string.country_Indonesia),
    Ireland("IE",R.string.country_Ireland),
    Israel("IL",R.string.country_Israel),
    India("IN",R.string.country_India),
    Iraq("IQ",R.string.country_Iraq),
    Iran("IR",R.string.country_Iran),
    Iceland("IS",R.string.country_Iceland),
    Italy("IT",R.string.country_Italy),
    Jamaica("JM",R.string.country_Jamaica),
    Jordan("JO",R.string.country_Jordan),
    Japan("JP",R.string.country_Japan),
    Kenya("KE",R.string.country_Kenya),
    Kyrgyzstan("KG",R.string.country_Kyrgyzstan),
    Kampuchea("KH",R.string.country_Kampuchea),
    NorthKorea("KP",R.string.country_NorthKorea),
    Korea("KR",R.string.country_Korea),
    RepublicofIvoryCoast("KT",R.string.country_RepublicofIvoryCoast),
    Kuwait("KW",R.string.country_Kuwait),
    Kazakstan("KZ",R.string.country_Kazakstan),
    Laos("LA",R.string.country_Laos),
    Lebanon("LB",R.string.country_Lebanon),
    St_Lucia("LC",R.string.country_St_Lucia),
    Liechtenstein("LI",R.string.country_Liechtenstein),
    SriLanka("LK",R.string.country_SriLanka),
    Liberia("LR",R.string.country_Liberia),
    Lesotho("LS",R.string.country_Lesotho),
    Lithuania("LT",R.string.country_Lithuania),
    Luxembourg("LU",R.string.country_Luxembourg),
    Latvia("LV",R.string.country_Latvia),
    Libya("LY",R.string.country_Libya),
    Morocco("MA",R.string.country_Morocco),
    Monaco("MC",R.string.country_Monaco),
    /**
     * Some constants point at a resource whose name differs from the constant name, such as
     * country_Moldova_Republicof here and country_BermudaIs above. The resource alone decides
     * which text is shown, so renaming a constant leaves the displayed name unchanged.
     */
    Moldova("MD",R.string.country_Moldova_Republicof),
    Madagascar("MG",R.string.country_Madagascar),
    Mali("ML",R.string.country_Mali),
    Burma("MM",R.string.country_Burma),
    Mongolia("MN",R.string.country_Mongolia),
    Macao("MO",R.string.country_Macao),
    MontserratIs("MS",R.string.country_MontserratIs),
    Malta("MT", R.string.country_Malta),
    Mauritius("MU",R.string.country_Mauritius),
    Maldives("MV",R.string.country_Maldives),
    Malawi("MW",R.string.country_Malawi),
    Mexico("MX",R.string.country_Mexico),
    Malaysia("MY",R.string.country_Malaysia),
    Mozambique("MZ",R.string.country_Mozambique),
    Namibia("NA",R.string.country_Namibia),
    Niger("NE",R.string.country_Niger),
    Nigeria("NG",R.string.country_Nigeria),
    Nicaragua("NI",R.string.country_Nicaragua),
    Netherlands("NL",R.string.country_Netherlands),
    Norway("NO",R.string.country_Norway),
    Nepal("NP",R.string.country_Nepal),
    Nauru("NR",R.string.country_Nauru),
    NewZealand("NZ",R.string.country_NewZealand),
    Oman("OM",R.string.country_Oman),
    Panama("PA",R.string.country_Panama),
    Peru("PE",R.string.country_Peru),
    FrenchPolynesia("PF",R.string.country_FrenchPolynesia),
    PapuaNewCuinea("PG",R.string.country_PapuaNewCuinea),
    Philippines("PH",R.string.country_Philippines),
    Pakistan("PK",R.string.country_Pakistan),
    Poland("PL",R.string.country_Poland),
    PuertoRico("PR",R.string.country_PuertoRico),
    Portugal("PT",R.string.country_Portugal),
    Paraguay("PY",R.string.country_Paraguay),
    Qatar("QA",R.string.country_Qatar),
    Romania("RO",R.string.country_Romania),
    Russia("RU",R.string.country_Russia),
    SaudiArabia("SA",R.string.country_SaudiArabia),
    SolomonIs("SB",R.string.country_SolomonIs),
    Seychelles("SC",R.string.country_Seychelles),
    Sudan("SD",R.string.country_Sudan),
    Sweden("SE",R.string.country_Sweden),
    Singapore("SG",R.string.country_Singapore),
    Slovenia("SI",R.string.country_Slovenia),
    Slovakia("SK",R.string.country_Slovakia),
    SierraLeone("SL",R.string.country_SierraLeone),
    SanMarino("SM",R.string.country_SanMarino),
    Senegal("SN",R.string.country_Senegal),
    Somali("SO",R.string.country_Somali),
    Suriname("SR",R.string.country_Suriname),
    SaoTomeandPrincipe("ST",R.string.country_SaoTomeandPrincipe),
    EISalvador("SV",R.string.country_EISalvador),
    Syria("SY",R.string.country_Syria),
    Swaziland("SZ",R.string.country_Swaziland),
    Chad("TD",R.string.country_Chad),
    Togo("TG",R.string.country_Togo),
    Thailand("TH",R.string.country_Thailand),
    Tajikstan("TJ",R.string.country_Tajikstan),
    Turkmenistan("TM",R.string.country_Turkmenistan),
    Tunisia("TN",R.string.country_Tunisia),
    Tonga("TO",R.string.country_Tonga),
    Turkey("TR",R.string.country_Turkey),
    TrinidadandTobago("TT",R.string.country_TrinidadandTobago),
    Taiwan("TW",R.string.country_Taiwan),
    Tanzania("TZ",R.string.country_Tanzania),
    Ukraine("UA",R.string.country_Ukraine),
    Uganda("UG",R.string.country_Uganda),
    UnitedStatesofAmerica("US",R.string.country_UnitedStatesofAmerica),
    Uruguay("UY",R.string.country_Uruguay),
    Uzbekistan("UZ",R.string.country_Uzbekistan),
    SaintVincent("VC",R.string.country_SaintVincent),
    Venezuela("VE",R.string.country_Venezuela),
    Vietnam("VN",R.string.country_Vietnam),
    Yemen("YE",R.string.country_Yemen),
    Yugoslavia("YU",R.string.country_Yugoslavia),
    SouthAfrica("ZA",R.string.country_SouthAfrica),
    Zambia("ZM",R.string.country_Zambia),
    Zaire("ZR",R.string.country_Zaire),
    Zimbabwe("ZW",R.string.country_Zimbabwe);
    ;

    /**
     * Written only by the constructor, so each constant's code is fixed once the class is
     * initialised. The static lookup does not read this field; its switch repeats each code as a
     * literal. Changing a code here without changing its case leaves the two out of step.
     */
    private String countryCode;
    /**
     * Despite its name, this holds an R.string resource id, not text. Android never assigns 0 as a
     * real resource id, which is why the static lookup can return 0 to mean no match.
     */
    private int countryName;

    /**
     * Enum constructors are implicitly private, so the modifier changes nothing. Only the constant
     * declarations above call this, once each, while the class initialises.
     */
    private CountryEnum(String countryCode, int countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    /**
     * Returns the code exactly as declared, in upper case. For example, China.getCountryCode() is
     * "CN", and getCountryName("CN") returns China's resource id.
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns this constant's resource id. The static overload of the same name takes a code,
     * finds the constant and calls this method on it. Java tells the two apart by their
     * parameters, so China.getCountryName() and CountryEnum.getCountryName("CN") give the same
     * int.
     */
    public int getCountryName() {
        return countryName;
    }

    /**
     * Maps a code to its resource id by switching on the string, which compares by hashCode and
     * then equals, so matching is exact and case-sensitive: "jp" or " JP" match no case. A null
     * code throws NullPointerException at the switch before any case is tried. An unmatched code
     * returns 0, so callers should check for 0 before passing the id to Resources, which throws
     * NotFoundException for it.
     */
    public static int getCountryName(String code){
        // 0 is the not-found result. It survives only when no label matches, because every case
        // assigns name and then breaks.
        int name = 0;
        switch (code){
            // Each case returns the id of the constant declared with the same literal, so a case
            // label and that constant's first constructor argument must be changed together. Java
            // rejects two identical case labels at compile time, so a code cannot be mapped twice
            // here.
            case "AD":
                name = Andorra.getCountryName();
                break;
            case "AE":
                name = United_Arab_Emirates.getCountryName();
                break;
            case "AF":
                name = Afghanistan.getCountryName();
                break;
            case "AG":
                name= Antigua_and_Barbuda.getCountryName();
                break;
            case "AI":
                name= Anguilla.getCountryName();
                break;
            case "AL":
                name= Albania.getCountryName();
                break;
            case "AM":
                name= Armenia.getCountryName();
                break;
            case "AO":
                name= Angola.getCountryName();
                break;
            case "AR":
                name= Argentina.getCountryName();
                break;
            case "AT":
                name= Austria.getCountryName();
                break;
            case "AU":
                name = Australia.getCountryName();
                break;
            case "AZ":
                name= Azerbaijan.getCountryName();
                break;
            case "BB":
                name= Barbados.getCountryName();
                break;
            case "BD":
                name= Bangladesh.getCountryName();
                break;
            case "BE":
                name = Belgium.getCountryName();
                break;
            case "BF":
                name= Burkina_faso.getCountryName();
                break;
            case "BG":
                name= Bulgaria.getCountryName();
                break;
            case "BH":
                name = Bahrain.getCountryName();
                break;
            case "BI":
                name= Burundi.getCountryName();
                break;
            case "BJ":
                name= Benin.getCountryName();
                break;
            case "BL":
                name= Palestine.getCountryName();
                break;
            case "BM":
                name= Bermuda.getCountryName();
                break;
            case "BN":
                name= Brunei.getCountryName();
                break;
            case "BO":
                name= Bolivia.getCountryName();
                break;
            case "BR":
                name= Brazil.getCountryName();
                break;
            case "BS":
                name= Bahamas.getCountryName();
                break;
            case "BW":
                name= Botswana.getCountryName();
                break;
            case "BY":
                name= Belarus.getCountryName();
                break;
            case "BZ":
                name= Belize.getCountryName();
                break;
            case "CA":
                name= Canada.getCountryName();
                break;
            case "CF":
                name = Central_African_Republic.getCountryName();
                break;
            case "CG":
                name= Congo.getCountryName();
                break;
            case "CH":
                name= Switzerland.getCountryName();
                break;
            case "CK":
                name= CookIs.getCountryName();
                break;
            case "CL":
                name= Chile.getCountryName();
                break;
            case "CM":
                name= Cameroon.getCountryName();
                break;
            case "CN":
                name= China.getCountryName();
                break;
            case "CO":
                name= Colombia.getCountryName();
                break;
            case "CR":
                name= Costa_Rica.getCountryName();
                break;
            case "CS":
                name = Serbia.getCountryName();
                break;
            case "CU":
                name= Cuba.getCountryName();
                break;
            case "CY":
                name= Cyprus.getCountryName();
                break;
            case "CZ":
                name= Czech.getCountryName();
                break;
            case "DE":
                name= Germany.getCountryName();
                break;
            case "DJ":
                name= Djibouti.getCountryName();
                break;
            case "DK":
                name= Denmark.getCountryName();
                break;
            case "DO":
                name = DominicaRep.getCountryName();
                break;
            case "DZ":
                name= Algeria.getCountryName();
                break;
            case "EC":
                name = Ecuador.getCountryName();
                break;
            case "EE":
                name= Estonia.getCountryName();
                break;
            case "EG":
                name = Egypt.getCountryName();
                break;
            case "ES":
                name= Spain.getCountryName();
                break;
            case "ET":
                name= Ethiopia.getCountryName();
                break;
            case "FI":
                name= Finland.getCountryName();
                break;
            case "FJ":
                name= Fiji.getCountryName();
                break;
            case "FR":
                name = France.getCountryName();
                break;
            case "GA":
                name= Gabon.getCountryName();
                break;
            case "GB":
                name= United_Kiongdom.getCountryName();
                break;
            case "GD":
                name= Grenada.getCountryName();
                break;
            case "GE":
                name= Georgia.getCountryName();
                break;
            case "GF":
                name= French_Guiana.getCountryName();
                break;
            case "GH":
                name= Ghana.getCountryName();
                break;
            case "GI":
                name= Gibraltar.getCountryName();
                break;
            case "GM":
                name= Gambia.getCountryName();
                break;
            case "GN":
                name= Guinea.getCountryName();
                break;
            case "GR":
                name= Greece.getCountryName();
                break;
            case "GT":
                name= Guatemala.getCountryName();
                break;
            case "GU":
                name= Guam.getCountryName();
                break;
            case "GY":
                name= Guyana.getCountryName();
                break;
            case "HK":
                name= Hongkong.getCountryName();
                break;
            case "HN":
                name= Honduras.getCountryName();
                break;
            case "HT":
                name= Haiti.getCountryName();
                break;
            case "HU":
                name = Hungary.getCountryName();
                break;
            case "ID":
                name= Indonesia.getCountryName();
                break;
            case "IE":
                name= Ireland.getCountryName();
                break;
            case "IL":
                name= Israel.getCountryName();
                break;
            case "IN":
                name = India.getCountryName();
                break;
            case "IQ":
                name= Iraq.getCountryName();
                break;
            case "IR":
                name= Iran.getCountryName();
                break;
            case "IS":
                name= Iceland.getCountryName();
                break;
            case "IT":
                name= Italy.getCountryName();
                break;
            case "JM":
                name= Jamaica.getCountryName();
                break;
            case "JO":
                name= Jordan.getCountryName();
                break;
            // Trace: getCountryName("JP") matches this label and sets name to Japan's id, the
            // value of R.string.country_Japan. It then breaks, and the method returns that id
            // unchanged.
            case "JP":
                name= Japan.getCountryName();
                break;
            case "KE":
                name= Kenya.getCountryName();
                break;
            case "KG":
                name = Kyrgyzstan.getCountryName();
                break;
            case "KH":
                name= Kampuchea.getCountryName();
                break;
            case "KP":
                name= NorthKorea.getCountryName();
                break;
            case "KR":
                name = Korea.getCountryName();
                break;
            case "KT":
                name= RepublicofIvoryCoast.getCountryName();
                break;
            case "KW":
                name= Kuwait.getCountryName();
                break;
            case "KZ":
                name= Kazakstan.getCountryName();
                break;
            case "LA":
                name= Laos.getCountryName();
                break;
            case "LB":
                name= Lebanon.getCountryName();
                break;
            case "LC":
                name= St_Lucia.getCountryName();
                break;
            case "LI":
                name = Liechtenstein.getCountryName();
                break;
            case "LK":
                name= SriLanka.getCountryName();
                break;
            case "LR":
                name= Liberia.getCountryName();
                break;
            case "LS":
                name= Lesotho.getCountryName();
                break;
            case "LT":
                name= Lithuania.getCountryName();
                break;
            case "LU":
                name= Luxembourg.getCountryName();
                break;
            case "LV":
                name= Latvia.getCountryName();
                break;
            case "LY":
                name= Libya.getCountryName();
                break;
            case "MA":
                name= Morocco.getCountryName();
                break;
            case "MC":
                name= Monaco.getCountryName();
                break;
            case "MD":
                name= Moldova.getCountryName();
                break;
            case "MG":
                name= Madagascar.getCountryName();
                break;
            case "ML":
                name= Mali.getCountryName();
                break;
            case "MM":
                name= Burma.getCountryName();
                break;
            case "MN":
                name= Mongolia.getCountryName();
                break;
            case "MO":
                name= Macao.getCountryName();
                break;
            case "MS":
                name= MontserratIs.getCountryName();
                break;
            case "MT":
                name= Malta.getCountryName();
                break;
            case "MU":
                name = Mauritius.getCountryName();
                break;
            case "MV":
                name= Maldives.getCountryName();
                break;
            case "MW":
                name= Malawi.getCountryName();
                break;
            case "MX":
                name= Mexico.getCountryName();
                break;
            case "MY":
                name= Malaysia.getCountryName();
                break;
            case "MZ":
                name= Mozambique.getCountryName();
                break;
            case "NA":
                name= Namibia.getCountryName();
                break;
            case "NE":
                name= Niger.getCountryName();
                break;
            case "NG":
                name = Nigeria.getCountryName();
                break;
            case "NI":
                name= Nicaragua.getCountryName();
                break;
            case "NL":
                name= Netherlands.getCountryName();
                break;
            case "NO":
                name= Norway.getCountryName();
                break;
            case "NP":
                name= Nepal.getCountryName();
                break;
            case "NR":
                name= Nauru.getCountryName();
                break;
            case "NZ":
                name= NewZealand.getCountryName();
                break;
            case "OM":
                name= Oman.getCountryName();
                break;
            case "PA":
                name= Panama.getCountryName();
                break;
            case "PE":
                name= Peru.getCountryName();
                break;
            case "PF":
                name= FrenchPolynesia.getCountryName();
                break;
            case "PG":
                name= PapuaNewCuinea.getCountryName();
                break;
            case "PH":
                name= Philippines.getCountryName();
                break;
            case "PK":
                name= Pakistan.getCountryName();
                break;
            case "PL":
                name= Poland.getCountryName();
                break;
            case "PR":
                name= PuertoRico.getCountryName();
                break;
            case "PT":
                name= Portugal.getCountryName();
                break;
            case "PY":
                name= Paraguay.getCountryName();
                break;
            case "QA":
                name= Qatar.getCountryName();
                break;
            case "RO":
                name= Romania.getCountryName();
                break;
            case "RU":
                name= Russia.getCountryName();
                break;
            case "SA":
                name= SaudiArabia.getCountryName();
                break;
            case "SB":
                name= SolomonIs.getCountryName();
                break;
            case "SC":
                name= Seychelles.getCountryName();
                break;
            case "SD":
                name= Sudan.getCountryName();
                break;
            case "SE":
                name= Sweden.getCountryName();
                break;
            case "SG":
                name= Singapore.getCountryName();
                break;
            case "SI":
                name= Slovenia.getCountryName();
                break;
            case "SK":
                name= Slovakia.getCountryName();
                break;
            case "SL":
                name= SierraLeone.getCountryName();
                break;
            case "SM":
                name= SanMarino.getCountryName();
                break;
            case "SN":
                name = Senegal.getCountryName();
                break;
            case "SO":
                name= Somali.getCountryName();
                break;
            case "SR":
                name= Suriname.getCountryName();
                break;
            case "ST":
                name = SaoTomeandPrincipe.getCountryName();
                break;
            case "SV":
                name= EISalvador.getCountryName();
                break;
            case "SY":
                name= Syria.getCountryName();
                break;
            case "SZ":
                name= Swaziland.getCountryName();
                break;
            case "TD":
                name= Chad.getCountryName();
                break;
            case "TG":
                name= Togo.getCountryName();
                break;
            case "TH":
                name= Thailand.getCountryName();
                break;
            case "TJ":
                name= Tajikstan.getCountryName();
                break;
            case "TM":
                name= Turkmenistan.getCountryName();
                break;
            case "TN":
                name= Tunisia.getCountryName();
                break;
            case "TO":
                name= Tonga.getCountryName();
                break;
            case "TR":
                name= Turkey.getCountryName();
                break;
            case "TT":
                name= TrinidadandTobago.getCountryName();
                break;
            case "TW":
                name= Taiwan.getCountryName();
                break;
            case "TZ":
                name= Tanzania.getCountryName();
                break;
            case "UA":
                name = Ukraine.getCountryName();
                break;
            case "UG":
                name= Uganda.getCountryName();
                break;
            case "US":
                name= UnitedStatesofAmerica.getCountryName();
                break;
            case "UY":
                name= Uruguay.getCountryName();
                break;
            case "UZ":
                name= Uzbekistan.getCountryName();
                break;
            case "VC":
                name= SaintVincent.getCountryName();
                break;
            case "VE":
                name= Venezuela.getCountryName();
                break;
            case "VN":
                name= Vietnam.getCountryName();
                break;
            case "YE":
                name= Yemen.getCountryName();
                break;
            case "YU":
                name= Yugoslavia.getCountryName();
                break;
            case "ZA":
                name= SouthAfrica.getCountryName();
                break;
            case "ZM":
                name= Zambia.getCountryName();
                break;
            case "ZR":
                name= Zaire.getCountryName();
                break;
            // This is the last label and no default branch follows. An unmatched code leaves the
            // switch without touching name, so name stays 0.
            case "ZW":
                name= Zimbabwe.getCountryName();
                break;
        }
        // Returns either a resource id from a matched constant or 0. It never returns a constant
        // or text, and it never reads getCountryCode(), so the literals above and the declared
        // codes must be kept equal by hand.
        return name;
    }

    /**
     * Builds a new ArrayList on every call, so a caller may sort, filter or remove entries without
     * affecting later calls or other callers. The elements are the shared enum constants
     * themselves. The order is declaration order, ascending by code, not by display name. Sorting
     * by visible text would need each id resolved against a Context first.
     */
    public static ArrayList<CountryEnum> getCountrys(){
        ArrayList<CountryEnum> countryList = new ArrayList<>();
        // Entries are added one at a time rather than taken from values(). A constant is present
        // only if it has its own add line, whereas values() would include every constant in
        // declaration order on its own.
        countryList.add(Andorra);
        countryList.add(United_Arab_Emirates);
        countryList.add(Afghanistan);
        countryList.add(Antigua_and_Barbuda);
        countryList.add(Anguilla);
        countryList.add(Albania);
        countryList.add(Armenia);
        countryList.add(Angola);
        countryList.add(Argentina);
        countryList.add(Austria);
        countryList.add(Australia);
        countryList.add(Azerbaijan);
        countryList.add(Barbados);
        countryList.add(Bangladesh);
        countryList.add(Belgium);
        countryList.add(Burkina_faso);
        countryList.add(Bulgaria);
        countryList.add(Bahrain);
        countryList.add(Burundi);
        countryList.add(Benin);
        countryList.add(Palestine);
        countryList.add(Bermuda);
        countryList.add(Brunei);
        countryList.add(Bolivia);
        countryList.add(Brazil);
        countryList.add(Bahamas);
        countryList.add(Botswana);
        countryList.add(Belarus);
        countryList.add(Belize);
        countryList.add(Canada);
        countryList.add(Central_African_Republic);
        countryList.add(Congo);
        countryList.add(Switzerland);
        countryList.add(CookIs);
        countryList.add(Chile);
        countryList.add(Cameroon);
        countryList.add(China);
        countryList.add(Colombia);
        countryList.add(Costa_Rica);
        countryList.add(Serbia);
        countryList.add(Cuba);
        countryList.add(Cyprus);
        countryList.add(Czech);
        countryList.add(Germany);
        countryList.add(Djibouti);
        countryList.add(Denmark);
        countryList.add(DominicaRep);
        countryList.add(Algeria);
        countryList.add(Ecuador);
        countryList.add(Estonia);
        countryList.add(Egypt);
        countryList.add(Spain);
        countryList.add(Ethiopia);
        countryList.add(Finland);
        countryList.add(Fiji);
        countryList.add(France);
        countryList.add(Gabon);
        countryList.add(United_Kiongdom);
        countryList.add(Grenada);
        countryList.add(Georgia);
        countryList.add(French_Guiana);
        countryList.add(Ghana);
        countryList.add(Gibraltar);
        countryList.add(Gambia);
        countryList.add(Guinea);
        countryList.add(Greece);
        countryList.add(Guatemala);
        countryList.add(Guam);
        countryList.add(Guyana);
        countryList.add(Hongkong);
        countryList.add(Honduras);
        countryList.add(Haiti);
        countryList.add(Hungary);
        countryList.add(Indonesia);
        countryList.add(Ireland);
        countryList.add(Israel);
        countryList.add(India);
        countryList.add(Iraq);
        countryList.add(Iran);
        countryList.add(Iceland);
        countryList.add(Italy);
        countryList.add(Jamaica);
        countryList.add(Jordan);
        countryList.add(Japan);
        countryList.add(Kenya);
        countryList.add(Kyrgyzstan);
        countryList.add(Kampuchea);
        countryList.add(NorthKorea);
        countryList.add(Korea);
        countryList.add(RepublicofIvoryCoast);
        countryList.add(Kuwait);
        countryList.add(Kazakstan);
        countryList.add(Laos);
        countryList.add(Lebanon);
        // Calling name() on an element gives the Java identifier, such as "St_Lucia", not display
        // text. Only the id from getCountryName() resolves to the name a user should see.
        countryList.add(St_Lucia);
        countryList.add(Liechtenstein);
        countryList.add(SriLanka);
        countryList.add(Liberia);
        countryList.add(Lesotho);
        countryList.add(Lithuania);
        countryList.add(Luxembourg);
        countryList.add(Latvia);
        countryList.add(Libya);
        countryList.add(Morocco);
        countryList.add(Monaco);
        countryList.add(Moldova);
        countryList.add(Madagascar);
        countryList.add(Mali);
        countryList.add(Burma);
        countryList.add(Mongolia);
        countryList.add(Macao);
        countryList.add(MontserratIs);
        countryList.add(Malta);
        countryList.add(Mauritius);
        countryList.add(Maldives);
        countryList.add(Malawi);
        countryList.add(Mexico);
        countryList.add(Malaysia);
        countryList.add(Mozambique);
        countryList.add(Namibia);
        countryList.add(Niger);
        countryList.add(Nigeria);
        countryList.add(Nicaragua);
        countryList.add(Netherlands);
        countryList.add(Norway);
        countryList.add(Nepal);
        countryList.add(Nauru);
        countryList.add(NewZealand);
        countryList.add(Oman);
        countryList.add(Panama);
        countryList.add(Peru);
        countryList.add(FrenchPolynesia);
        countryList.add(PapuaNewCuinea);
        countryList.add(Philippines);
        countryList.add(Pakistan);
        countryList.add(Poland);
        countryList.add(PuertoRico);
        countryList.add(Portugal);
        countryList.add(Paraguay);
        countryList.add(Qatar);
        countryList.add(Romania);
        countryList.add(Russia);
        countryList.add(SaudiArabia);
        countryList.add(SolomonIs);
        countryList.add(Seychelles);
        countryList.add(Sudan);
        countryList.add(Sweden);
        countryList.add(Singapore);
        countryList.add(Slovenia);
        countryList.add(Slovakia);
        countryList.add(SierraLeone);
        countryList.add(SanMarino);
        countryList.add(Senegal);
        countryList.add(Somali);
        countryList.add(Suriname);
        countryList.add(SaoTomeandPrincipe);
        countryList.add(EISalvador);
        countryList.add(Syria);
        countryList.add(Swaziland);
        countryList.add(Chad);
        countryList.add(Togo);
        countryList.add(Thailand);
        countryList.add(Tajikstan);
        countryList.add(Turkmenistan);
        countryList.add(Tunisia);
        countryList.add(Tonga);
        countryList.add(Turkey);
        countryList.add(TrinidadandTobago);
        countryList.add(Taiwan);
        countryList.add(Tanzania);
        countryList.add(Ukraine);
        countryList.add(Uganda);
        countryList.add(UnitedStatesofAmerica);
        countryList.add(Uruguay);
        countryList.add(Uzbekistan);
        countryList.add(SaintVincent);
        countryList.add(Venezuela);
        countryList.add(Vietnam);
        countryList.add(Yemen);
        countryList.add(Yugoslavia);
        countryList.add(SouthAfrica);
        countryList.add(Zambia);
        countryList.add(Zaire);
        // This is the last entry. A country declared after Zimbabwe in the enum needs a matching
        // add here, or it is missing from the returned list.
        countryList.add(Zimbabwe);
        // The result is a plain mutable ArrayList, not an unmodifiable view, so a caller can also
        // add nulls or duplicates to its own copy. Nothing in this method guards against that
        // after it returns.
        return countryList;
    }
}
