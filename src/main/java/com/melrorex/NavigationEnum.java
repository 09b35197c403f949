/*
 * Names the navigation destinations, each constant carrying a fixed integer id from 1 to 23. The
 * two getType overloads map an id or an exact constant name back to a constant, and toString gives
 * a mixed-case label. Both lookups fall back to FIXTURES for any unknown input, so a bad id or
 * name selects the first destination instead of failing.
 */
package com.melrorex;

public enum NavigationEnum {

    FIXTURES(1),
    LIVESCORES(2),
    PREDICTIONS(3),
    EARNBYFUN(4),

    OFFERS(5),
    REFERRELS(6),

    LIVELEADERBOARD(7),
    MYREFERRALS(8),
    REFERRALSYOURFRIEND(9),

    MLMREFERRELS(10),

    MORE(11),
    FANTASYPOINTSYSTEM(12),
    CONTESTINVITECODE(13),
    HOWTOPLAY(14),

    FEEDBACK(15),
    ABOUTUS(16),
    LEGALITY(17),
    FAQ(18),
    LOGOUT(19),
    RULES(20),
    EARNBYFUN1(21),
    WALLET(22),
    HALLOFFAME(23)

    ;






    /**
     * getType(int) does not read this field; it uses its own fixed switch, so adding a constant
     * means updating both the constructor argument and that switch.
     */
    public int id;

    NavigationEnum(int id) {this.id=id;}

    /**
     * For example, 22 returns WALLET, while 0, negative values and 24 all return FIXTURES.
     */
    public static NavigationEnum getType(int id)
    {
        switch (id){
            case 1:  return FIXTURES;
            case 2:  return LIVESCORES;
            case 3:  return PREDICTIONS;
            case 4:  return EARNBYFUN;
            case 5:  return OFFERS;
            case 6:  return REFERRELS;
            case 7:  return LIVELEADERBOARD;
            case 8:  return MYREFERRALS;
            case 9:  return REFERRALSYOURFRIEND;
            case 10: return MLMREFERRELS;
            case 11: return MORE;
            case 12: return FANTASYPOINTSYSTEM;
            case 13: return CONTESTINVITECODE;
            case 14: return HOWTOPLAY;
            case 15: return FEEDBACK;
            case 16: return ABOUTUS;
            case 17: return LEGALITY;
            case 18: return FAQ;
            case 19: return LOGOUT;
            case 20: return RULES;
            case 21: return EARNBYFUN1;
            case 22: return WALLET;
            case 23: return HALLOFFAME;
            default: return FIXTURES;
        }
    }

    /**
     * Returns the constructor's number; for example, HOWTOPLAY gives 14.
     */
    public int getId() {
        return id;
    }

    /**
     * Matches the exact upper-case constant names, like valueOf, but returns FIXTURES for unknown
     * text instead of throwing. For example, "wallet" or "Wallet" gives FIXTURES. A null argument
     * throws NullPointerException from the string switch.
     */
    public static  NavigationEnum getType(String memberType)
    {
        switch (memberType) {
            case "FIXTURES":
                return FIXTURES;
            case "LIVESCORES":
                return LIVESCORES;
            case "PREDICTIONS":
                return PREDICTIONS;
            case "EARNBYFUN":
                return EARNBYFUN;
            case "OFFERS":
                return OFFERS;
            case "REFERRELS":
                return REFERRELS;
            case "LIVELEADERBOARD":
                return LIVELEADERBOARD;
            case "MYREFERRALS":
                return MYREFERRALS;
            case "REFERRALSYOURFRIEND":
                return REFERRALSYOURFRIEND;
            case "MLMREFERRELS":
                return MLMREFERRELS;
            case "MORE":
                return MORE;
            case "FANTASYPOINTSYSTEM":
                return FANTASYPOINTSYSTEM;
            case "CONTESTINVITECODE":
                return CONTESTINVITECODE;
            case "HOWTOPLAY":
                return HOWTOPLAY;
            case "FEEDBACK":
                return FEEDBACK;
            case "ABOUTUS":
                return ABOUTUS;
            case "LEGALITY":
                return LEGALITY;
            case "FAQ":
                return FAQ;
            case "LOGOUT":
                return LOGOUT;
            case "RULES":
                return RULES;
            case "EARNBYFUN1":
                return EARNBYFUN1;
            case "WALLET":
                return WALLET;
            case "HALLOFFAME":
                return HALLOFFAME;
            default:
                return FIXTURES;
        }
    }

    /**
     * The labels do not round-trip through getType(String): "Wallet" differs in case from "WALLET"
     * and falls back to FIXTURES, so use name() when a name must be parsed again. Every constant
     * has a case, so the default branch is never reached.
     */
    @Override
    public String toString() {
        switch (this)
        {
            case FIXTURES:
                return "Fixtures";
            case LIVESCORES:
                return "Livescores";
            case PREDICTIONS:
                return "Predictions";
            case EARNBYFUN:
                return "Earnbyfun";
            case OFFERS:
                return "Offers";
            case REFERRELS:
                return "Referrels";
            case LIVELEADERBOARD:
                return "Liveleaderboard";
            case MYREFERRALS:
                return "Myreferrals";
            case REFERRALSYOURFRIEND:
                return "Referralsyourfriend";
            case MLMREFERRELS:
                return "MLMReferrels";
            case MORE:
                return "More";
            case FANTASYPOINTSYSTEM:
                return "Fantasypointsystem";
            case CONTESTINVITECODE:
                return "Contestinvitecode";
            case HOWTOPLAY:
                return "Howtoplay";
            case FEEDBACK:
                return "Feedback";
            case ABOUTUS:
                return "Aboutus";
            case LEGALITY:
                return "Legality";
            case FAQ:
                return "FAQ";
            case LOGOUT:
                return "Logout";
            case RULES:
                return "Rules";
            case EARNBYFUN1:
                return "EarnbyFun1";
            case WALLET:
                return "Wallet";
            case HALLOFFAME:
                return "HallOfFame";
            default:
                return "Fixtures";
        }
    }
}
