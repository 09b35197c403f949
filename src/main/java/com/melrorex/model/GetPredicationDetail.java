/*
 * The outer class is the request, sending one date. The nested GetPredicationDetailResponse is the
 * reply, whose single Data holds the quiz summary, a list of questions and a list of prize bands.
 * Nesting follows the JSON: Data contains PredictionDetials, which contains Options. WinnerBreakup
 * sits on the outer class rather than inside Data, but Gson still builds its entries from the
 * winning_breakup key. Every value is text, so counts, scores and ranks must be parsed before
 * arithmetic.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for "get-prediction-details": the prediction quiz of one day ("yyyy-MM-dd").
 */
public class GetPredicationDetail {

    /**
     * Sent as the only key of the request body. A date in another pattern is sent unchanged, since
     * nothing here checks it.
     */
    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * A non-static inner class, so a hand-made instance needs an outer one, as in new
     * GetPredicationDetail().new GetPredicationDetailResponse(); Gson builds it while parsing.
     */
    public class GetPredicationDetailResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        /**
         * A single object, not a list: one quiz for the requested date. Null when the reply has no
         * data key.
         */
        @SerializedName("data")
        private Data data;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * All nine fields come from the one data object. A missing key leaves its field null, so
         * the two lists need a null check before looping.
         */
        public class Data {

            @SerializedName("id")
            private String id;

            @SerializedName("title")
            private String title;

            /**
             * playing, winning_prize, leading and score are summary values kept as raw text, with
             * no conversion here.
             */
            @SerializedName("playing")
            private String playing;

            @SerializedName("winning_prize")
            private String winning_prize;

            @SerializedName("leading")
            private String leading;

            @SerializedName("score")
            private String score;

            /**
             * Numeric text; "0" keeps the leaderboard closed.
             */
            @SerializedName("leaderboard_count")
            private String leaderboard_count;

            /**
             * Gson maps by the annotation, so the Java field can be renamed. The string
             * "prediction_detials" must keep its spelling, or the question list parses as null.
             */
            @SerializedName("prediction_detials")
            private List<PredictionDetials> prediction_detials;

            /**
             * Null or empty when no prize bands are sent; the band rows are WinnerBreakup objects
             * declared on the outer class.
             */
            @SerializedName("winning_breakup")
            private List<WinnerBreakup> winning_breakup;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPlaying() {
                return playing;
            }

            public void setPlaying(String playing) {
                this.playing = playing;
            }

            public String getWinning_prize() {
                return winning_prize;
            }

            public void setWinning_prize(String winning_prize) {
                this.winning_prize = winning_prize;
            }

            public String getLeading() {
                return leading;
            }

            public void setLeading(String leading) {
                this.leading = leading;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getLeaderboard_count() {
                return leaderboard_count;
            }

            public void setLeaderboard_count(String leaderboard_count) {
                this.leaderboard_count = leaderboard_count;
            }

            public List<PredictionDetials> getPrediction_detials() {
                return prediction_detials;
            }

            public void setPrediction_detials(List<PredictionDetials> prediction_detials) {
                this.prediction_detials = prediction_detials;
            }

            public List<WinnerBreakup> getWinning_breakup() {
                return winning_breakup;
            }

            public void setWinning_breakup(List<WinnerBreakup> winning_breakup) {
                this.winning_breakup = winning_breakup;
            }

            /**
             * One question of the day (the key keeps the spelling "detials"). Each has two options.
             */
            public class PredictionDetials {

                @SerializedName("id")
                private String id;

                @SerializedName("question")
                private String question;

                /**
                 * start_time and end_time are plain text with no parsing here. Any open-or-closed
                 * check must first parse them with the pattern the server uses.
                 */
                @SerializedName("start_time")
                private String start_time;

                @SerializedName("end_time")
                private String end_time;

                /**
                 * The option the user chose, or empty.
                 */
                @SerializedName("answer")
                private String answer;

                /**
                 * "1" when the chosen answer was right.
                 */
                @SerializedName("ans_status")
                private String ans_status;

                /**
                 * Nothing here enforces the two-option count, and reading get(1) on a shorter list
                 * throws IndexOutOfBoundsException.
                 */
                @SerializedName("options")
                private List<Options> options;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getQuestion() {
                    return question;
                }

                public void setQuestion(String question) {
                    this.question = question;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public String getAns_status() {
                    return ans_status;
                }

                public void setAns_status(String ans_status) {
                    this.ans_status = ans_status;
                }

                public List<Options> getOptions() {
                    return options;
                }

                public void setOptions(List<Options> options) {
                    this.options = options;
                }

                /**
                 * Both this class and PredictionDetials map a key named "answer", but to different
                 * data, so a rename or a shared helper must keep the two apart.
                 */
                public class Options {

                    @SerializedName("option")
                    private String option;

                    /**
                     * How many users chose this option.
                     */
                    @SerializedName("answer")
                    private String answer;

                    public String getOption() {
                        return option;
                    }

                    public void setOption(String option) {
                        this.option = option;
                    }

                    /**
                     * To turn counts into shares, parse both first and guard a total of zero. With
                     * counts "30" and "10", option one has 30 / (30 + 10) = 75 percent.
                     */
                    public String getAnswer() {
                        return answer;
                    }

                    public void setAnswer(String answer) {
                        this.answer = answer;
                    }
                }
            }
        }
    }

    /**
     * A prize for a rank range; end_rank equal to start_rank means a single rank.
     */
    public class WinnerBreakup {

        /**
         * Ranks are text, so compare them as numbers: as strings "10" sorts before "4". A band
         * from "4" to "10" covers 10 - 4 + 1 = 7 ranks.
         */
        @SerializedName("start_rank")
        private String start_rank;

        @SerializedName("end_rank")
        private String end_rank;

        @SerializedName("prize")
        private String prize;

        public String getStart_rank() {
            return start_rank;
        }

        public void setStart_rank(String start_rank) {
            this.start_rank = start_rank;
        }

        public String getEnd_rank() {
            return end_rank;
        }

        public void setEnd_rank(String end_rank) {
            this.end_rank = end_rank;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }
    }
}
