/*
 * Holds one traffic-regulation record for route guidance: two distances, a regulation object, an
 * issue object and four NTGuideName values for the start and end of the regulated stretch. All
 * state is set in the constructor, and the getters only hand back what was stored. The constructor
 * stores the distances as given, then runs one switch on the regulation type code and a second on
 * the issue type code. Each numbered branch builds its object from the type code and walks that
 * type's table of value codes, stopping at the first code equal to the passed value. A negative
 * type code skips its switch entirely, and the matching field is left null.
 */
package com.sysazo.components.routesearch.guidance;


/**
 * 交通規制情報を保持するクラスです.
 */
public class NTTrafficRegulationInfo {

    /**
     * コンストラクタ
     *
     * @param trafficRegulationDistance 交通規制範囲の距離
     * @param distanceFromGp            交通規制開始ポイントまでの距離
     * @param trafficRegulation         交通規制のコード
     * @param trafficRegulationValue    交通規制の値
     * @param trafficIssue              交通問題のコード
     * @param trafficIssueValue         交通問題の値
     * @param headPointName             交道規制開始ポイント（交通規制の始まり）に関する案内名称
     * @param headRoadNumbering         交通規制開始ポイント（交通規制の始まり）に関する道路名称
     * @param tailPointName             交通規制終了ポイント（交通規制の終わり）に関する案内名称
     * @param tailRoadNumbering         交通規制終了ポイント（交通規制の終わり）に関する道路名称
     */
    public NTTrafficRegulationInfo(int trafficRegulationDistance,
                            int distanceFromGp,
                            int trafficRegulation,
                            int trafficRegulationValue,
                            int trafficIssue,
                            int trafficIssueValue,
                            NTGuideName headPointName,
                            NTGuideName headRoadNumbering,
                            NTGuideName tailPointName,
                            NTGuideName tailRoadNumbering) {
        // Both distances are stored exactly as passed, with no range check, so zero or negative
        // inputs are kept unchanged and returned later by the getters.
        mRegulationDistance = trafficRegulationDistance;
        // These two assignments come before either switch, so they do not depend on whether the
        // regulation or issue codes are negative or fall into a default branch.
        mDistanceFromGp = distanceFromGp;

        // 交通規制コードがない場合は何もしない.
        if (trafficRegulation < 0) {
            // NOP
        } else {
            // This block runs only for a regulation code of zero or more. For a negative code,
            // mTrafficRegulation keeps Java's default of null, and getTrafficRegulation then
            // returns null. Codes 1 to 9 each have their own branch, while 0 and anything from 10
            // up fall to the default branch.
            final int type = trafficRegulation;

            // 各種別では、種別値に一致するコードを探索する.
            switch (type) {
                // Regulation type 1 uses a four-entry table: positions 1 to 4 give codes 0, 1, 2
                // and 255. Every code in the table is distinct, so at most one position can match.
                case 1: {
                    // The list is constructed with the type code as its only argument. Assigning
                    // it to the BaseGuidanceList field below compiles only because GuidanceList is
                    // a subtype of BaseGuidanceList.
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    // Worked example: a value of 2 is compared with 0 and 1, then matches at
                    // position 3 and ends the loop. A value of 255 matches at position 4. A value
                    // of 7, or any negative value, matches nothing, so all four positions are
                    // tried.
                    for (int value = 1; value <= 4; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 255;
                                break;
                            default:
                                // The default case is needed so that code is definitely assigned
                                // before the comparison below; without it the method would not
                                // compile. throw null raises a NullPointerException.
                                throw null;
                        }
                        // The inner switch has already closed at this point, so this break leaves
                        // the for loop rather than the switch. Execution then resumes at the
                        // assignment after the loop.
                        if (trafficRegulationValue == code) {
                            break;
                        }
                    }
                    // This assignment runs after the loop whether or not a match was found, so any
                    // value, even one absent from the table, still gives a list for this type.
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                // Regulation type 2 has six positions and, unlike every other branch, computes
                // each code as position minus one.
                case 2: {
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    // Worked example: a value of 4 matches at position 5, because 5 - 1 = 4. A
                    // value of 255, which ends most other tables, has no position here, so it runs
                    // all six positions without a match.
                    for (int value = 1; value <= 6; value++) {
                        // Type 2 alone has no local table: its six positions give codes 0 to 5, and
                        // there is no throw for an unexpected position.
                        if (trafficRegulationValue == (value - 1)) {
                            break;
                        }
                    }
                    // As in type 1, the field is set once the loop ends, whatever its outcome.
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                // Regulation type 3 uses seventeen positions: positions 1 to 16 give codes 0 to
                // 15, and position 17 gives 255.
                case 3: {
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    // Worked example: a value of 15 matches at position 16, one before the end,
                    // while a value of 16 falls between 15 and 255 and matches nothing.
                    for (int value = 1; value <= 17; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 11;
                                break;
                            case 13:
                                code = 12;
                                break;
                            case 14:
                                code = 13;
                                break;
                            case 15:
                                code = 14;
                                break;
                            case 16:
                                code = 15;
                                break;
                            case 17:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        // Every code in this table is distinct, so the first match is also the
                        // only possible one.
                        if (trafficRegulationValue == code) {
                            break;
                        }
                    }
                    // Assigned after the loop, so an unmatched value still yields the type-3 list.
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                // Regulation type 4 has the longest regulation table, with nineteen positions:
                // positions 1 to 18 give codes 0 to 17, and position 19 gives 255.
                case 4: {
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    // Worked example: a value of 17 matches at position 18, and a value of 255 is
                    // tried against all eighteen earlier codes before matching at position 19.
                    for (int value = 1; value <= 19; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 11;
                                break;
                            case 13:
                                code = 12;
                                break;
                            case 14:
                                code = 13;
                                break;
                            case 15:
                                code = 14;
                                break;
                            case 16:
                                code = 15;
                                break;
                            case 17:
                                code = 16;
                                break;
                            case 18:
                                code = 17;
                                break;
                            case 19:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficRegulationValue == code) {
                            break;
                        }
                    }
                    // Assigned after the loop has either matched or run through all nineteen
                    // positions.
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                // Regulation type 5 uses five positions: codes 0 to 3 at positions 1 to 4, and 255
                // at position 5.
                case 5: {
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    // Worked example: a value of 3 matches at position 4, while a value of 4 falls
                    // between 3 and 255 and runs all five positions without a match.
                    for (int value = 1; value <= 5; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficRegulationValue == code) {
                            break;
                        }
                    }
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                // Regulation type 6 uses eight positions: codes 0 to 6 at positions 1 to 7, and
                // 255 at position 8.
                case 6: {
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    // Worked example: a value of 6 matches at position 7, and a value of 7 is
                    // unmatched after all eight comparisons.
                    for (int value = 1; value <= 8; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficRegulationValue == code) {
                            break;
                        }
                    }
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                // Regulation type 7 uses the same four-code table as type 1 (0, 1, 2, 255), but it
                // builds its list with type code 7.
                case 7: {
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    // Worked example: a value of 1 matches at position 2, and a value of 3 matches
                    // nothing.
                    for (int value = 1; value <= 4; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficRegulationValue == code) {
                            break;
                        }
                    }
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                // Regulation type 8 uses the same five-code table as type 5 (0 to 3, then 255),
                // but it builds its list with type code 8.
                case 8: {
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    for (int value = 1; value <= 5; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficRegulationValue == code) {
                            break;
                        }
                    }
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                // Regulation type 9 uses twelve positions: codes 0 to 10 at positions 1 to 11, and
                // 255 at position 12.
                case 9: {
                    GuidanceList trafficRegulationList = new GuidanceList(type);
                    // Worked example: a value of 10 matches at position 11, while a value of 11
                    // runs all twelve positions without a match.
                    for (int value = 1; value <= 12; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficRegulationValue == code) {
                            break;
                        }
                    }
                    mTrafficRegulation = trafficRegulationList;
                    break;
                }
                default:
                    // This branch handles regulation code 0 and any code of 10 or more. It builds
                    // a BaseGuidanceList instead of a GuidanceList and never reads
                    // trafficRegulationValue.
                    mTrafficRegulation = new BaseGuidanceList(type);
            }
        }

        // 交通問題コードがない場合は何もしない.
        if (trafficIssue < 0) {
            // NOP
        } else {
            // This block runs only for an issue code of zero or more. For a negative code,
            // mTrafficIssue stays null, and getTrafficIssue then returns null. Unlike the
            // regulation switch, the numbered branches here start at 0 and run to 9.
            final int type = trafficIssue;

            // 各種別では、種別値に一致するコードを探索する.
            switch (type) {
                // Issue type 0 uses six positions: codes 0 to 4 at positions 1 to 5, and 255 at
                // position 6.
                case 0: {
                    // The item is constructed with the type code alone. Assigning it to the
                    // BaseGuidanceItem field compiles only because GuidanceItem is a subtype of
                    // BaseGuidanceItem.
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 4 matches at position 5, and a value of 5 is
                    // unmatched after all six comparisons.
                    for (int value = 1; value <= 6; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        // As in the regulation loops, this break leaves the for loop rather than
                        // the inner switch, which has already closed.
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    // Assigned after the loop, so the item is created for this type whether or not
                    // the value matched.
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 1 uses fourteen positions: codes 0 to 12 at positions 1 to 13, and
                // 255 at position 14.
                case 1: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 12 matches at position 13, while a value of 13
                    // matches nothing.
                    for (int value = 1; value <= 14; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 11;
                                break;
                            case 13:
                                code = 12;
                                break;
                            case 14:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 2 uses eleven positions: codes 0 to 9 at positions 1 to 10, and 255
                // at position 11.
                case 2: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 9 matches at position 10, and a value of 10 runs
                    // all eleven positions without a match.
                    for (int value = 1; value <= 11; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 3 has the shortest table of either switch, with three positions
                // giving codes 0, 1 and 255.
                case 3: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 1 matches at position 2, and a value of 2 is
                    // unmatched after all three comparisons.
                    for (int value = 1; value <= 3; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 4 uses ten positions: codes 0 to 8 at positions 1 to 9, and 255 at
                // position 10.
                case 4: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 8 matches at position 9, while a value of 9
                    // matches nothing.
                    for (int value = 1; value <= 10; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 5 is the only table with a gap in its codes. Positions 1 to 12 give
                // codes 0 to 11, positions 13 to 26 give codes 14 to 27, and position 27 gives
                // 255.
                case 5: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 14 matches at position 13, and a value of 27
                    // matches at position 26. Values 12 and 13 have no position, so they run all
                    // 27 positions without a match.
                    for (int value = 1; value <= 27; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 11;
                                break;
                            case 13:
                                // From this case on, the code runs two ahead of position minus one
                                // (13 gives 14, not 12). Any change to this table has to keep that
                                // offset for the remaining cases.
                                code = 14;
                                break;
                            case 14:
                                code = 15;
                                break;
                            case 15:
                                code = 16;
                                break;
                            case 16:
                                code = 17;
                                break;
                            case 17:
                                code = 18;
                                break;
                            case 18:
                                code = 19;
                                break;
                            case 19:
                                code = 20;
                                break;
                            case 20:
                                code = 21;
                                break;
                            case 21:
                                code = 22;
                                break;
                            case 22:
                                code = 23;
                                break;
                            case 23:
                                code = 24;
                                break;
                            case 24:
                                code = 25;
                                break;
                            case 25:
                                code = 26;
                                break;
                            case 26:
                                code = 27;
                                break;
                            case 27:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    // Assigned after the loop, so a value that falls in the gap still yields the
                    // type-5 item.
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 6 uses sixteen positions: codes 0 to 14 at positions 1 to 15, and 255
                // at position 16.
                case 6: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 14 matches at position 15, and a value of 15 runs
                    // all sixteen positions without a match.
                    for (int value = 1; value <= 16; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 11;
                                break;
                            case 13:
                                code = 12;
                                break;
                            case 14:
                                code = 13;
                                break;
                            case 15:
                                code = 14;
                                break;
                            case 16:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 7 uses twelve positions, with codes 0 to 10 followed by 255, the same
                // codes as regulation type 9.
                case 7: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 10 matches at position 11, while a value of 11
                    // matches nothing.
                    for (int value = 1; value <= 12; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 8 has the longest table of either switch, with thirty-two positions:
                // codes 0 to 30 at positions 1 to 31, and 255 at position 32.
                case 8: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 30 matches at position 31. A value of 255 is
                    // compared with all thirty-one earlier codes before it matches at the last
                    // position.
                    for (int value = 1; value <= 32; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 11;
                                break;
                            case 13:
                                code = 12;
                                break;
                            case 14:
                                code = 13;
                                break;
                            case 15:
                                code = 14;
                                break;
                            case 16:
                                code = 15;
                                break;
                            case 17:
                                code = 16;
                                break;
                            case 18:
                                code = 17;
                                break;
                            case 19:
                                code = 18;
                                break;
                            case 20:
                                code = 19;
                                break;
                            case 21:
                                code = 20;
                                break;
                            case 22:
                                code = 21;
                                break;
                            case 23:
                                code = 22;
                                break;
                            case 24:
                                code = 23;
                                break;
                            case 25:
                                code = 24;
                                break;
                            case 26:
                                code = 25;
                                break;
                            case 27:
                                code = 26;
                                break;
                            case 28:
                                code = 27;
                                break;
                            case 29:
                                code = 28;
                                break;
                            case 30:
                                code = 29;
                                break;
                            case 31:
                                code = 30;
                                break;
                            case 32:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                // Issue type 9 uses thirteen positions: codes 0 to 11 at positions 1 to 12, and
                // 255 at position 13.
                case 9: {
                    GuidanceItem trafficIssueItem = new GuidanceItem(type);
                    // Worked example: a value of 11 matches at position 12, and a value of 12 is
                    // unmatched after all thirteen comparisons.
                    for (int value = 1; value <= 13; value++) {
                        int code;
                        switch (value) {
                            case 1:
                                code = 0;
                                break;
                            case 2:
                                code = 1;
                                break;
                            case 3:
                                code = 2;
                                break;
                            case 4:
                                code = 3;
                                break;
                            case 5:
                                code = 4;
                                break;
                            case 6:
                                code = 5;
                                break;
                            case 7:
                                code = 6;
                                break;
                            case 8:
                                code = 7;
                                break;
                            case 9:
                                code = 8;
                                break;
                            case 10:
                                code = 9;
                                break;
                            case 11:
                                code = 10;
                                break;
                            case 12:
                                code = 11;
                                break;
                            case 13:
                                code = 255;
                                break;
                            default:
                                throw null;
                        }
                        if (trafficIssueValue == code) {
                            break;
                        }
                    }
                    mTrafficIssue = trafficIssueItem;
                    break;
                }
                default:
                    // This branch handles any issue code of 10 or more. It builds a
                    // BaseGuidanceItem instead of a GuidanceItem and never reads
                    // trafficIssueValue.
                    mTrafficIssue = new BaseGuidanceItem(type);
            }
        }

        // The four name arguments are stored as references, exactly as passed and without null
        // checks, so a null argument comes back as null from its getter.
        mTrafficRegulationHeadPointName = headPointName;
        mTrafficRegulationHeadRoadNumbering = headRoadNumbering;
        mTrafficRegulationTailPointName = tailPointName;
        mTrafficRegulationTailRoadNumbering = tailRoadNumbering;
    }

    /**
     * 交通規制範囲の距離を取得します.
     *
     * @return 交通規制範囲の距離
     */
    public int getRegulationDistance() {
        // Returns the regulated-range distance exactly as the constructor received it.
        return mRegulationDistance;
    }

    /**
     * Returns the distance to the start point exactly as passed to the constructor, including any
     * zero or negative value.
     */
    public int getDistanceFromGp() {
        return mDistanceFromGp;
    }

    /**
     * 交道規制開始ポイント（交通規制の始まり）に関する案内名称を取得します.
     *
     * @return 交道規制開始ポイント（交通規制の始まり）に関する案内名称
     */
    public NTGuideName getTrafficRegulationHeadPointName() {
        // Returns the stored reference itself, which is null if the constructor was given null.
        return mTrafficRegulationHeadPointName;
    }

    /**
     * 交通規制開始ポイント（交通規制の始まり）に関する道路名称を取得します.
     *
     * @return 交通規制開始ポイント（交通規制の始まり）に関する道路名称
     */
    public NTGuideName getTrafficRegulationHeadRoadNumbering() {
        // Returns the stored reference itself, which is null if the constructor was given null.
        return mTrafficRegulationHeadRoadNumbering;
    }

    /**
     * 交通規制終了ポイント（交通規制の終わり）に関する案内名称を取得します.
     *
     * @return 交通規制終了ポイント（交通規制の終わり）に関する案内名称
     */
    public NTGuideName getTrafficRegulationTailPointName() {
        // Returns the stored reference itself, which is null if the constructor was given null.
        return mTrafficRegulationTailPointName;
    }

    /**
     * 交通規制終了ポイント（交通規制の終わり）に関する道路名称を取得します.
     *
     * @return 交通規制終了ポイント（交通規制の終わり）に関する道路名称
     */
    public NTGuideName getTrafficRegulationTailRoadNumbering() {
        // Returns the stored reference itself, which is null if the constructor was given null.
        return mTrafficRegulationTailRoadNumbering;
    }

    /**
     * Returns null after a negative regulation code, a GuidanceList for codes 1 to 9, and a
     * BaseGuidanceList for 0 or any code of 10 or more.
     */
    public BaseGuidanceList getTrafficRegulation() {
        return mTrafficRegulation;
    }

    /**
     * Returns null after a negative issue code, a GuidanceItem for codes 0 to 9, and a
     * BaseGuidanceItem for any code of 10 or more.
     */
    public BaseGuidanceItem getTrafficIssue() {
        return mTrafficIssue;
    }

    /** 交通規制範囲の距離. */
    private final int mRegulationDistance;
    /** 交通規制開始ポイントまでの距離. */
    private int mDistanceFromGp;
    /** 交通規制. */
    private BaseGuidanceList mTrafficRegulation;
    /** 交通問題. */
    private BaseGuidanceItem mTrafficIssue;

    /** 交道規制開始ポイント（交通規制の始まり）に関する案内名称. */
    private final NTGuideName mTrafficRegulationHeadPointName;
    /** 交通規制開始ポイント（交通規制の始まり）に関する道路名称. */
    private final NTGuideName mTrafficRegulationHeadRoadNumbering;
    /** 交通規制終了ポイント（交通規制の終わり）に関する案内名称. */
    private final NTGuideName mTrafficRegulationTailPointName;
    /** 交通規制終了ポイント（交通規制の終わり）に関する道路名称. */
    private final NTGuideName mTrafficRegulationTailRoadNumbering;

}
