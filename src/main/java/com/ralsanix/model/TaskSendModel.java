/*
 * Mutable holder for three string answers: feedback text, an mcqAnswer and a rating. It has
 * getters, setters and an all-fields constructor.
 */
package com.ralsanix.model;

public class TaskSendModel {
    String rating;
    String feedbakAnswer;

    public String getFeedbakAnswer() {
        return feedbakAnswer;
    }

    public void setFeedbakAnswer(String feedbakAnswer) {
        this.feedbakAnswer = feedbakAnswer;
    }

    public String getMcqAnswer() {
        return mcqAnswer;
    }

    public void setMcqAnswer(String mcqAnswer) {
        this.mcqAnswer = mcqAnswer;
    }

    String mcqAnswer;

    /**
     * The argument order is feedback, mcqAnswer, then rating; all three are Strings, so passing
     * them in another order still compiles and stores the wrong values.
     */
    public TaskSendModel(String feedbakAnswer, String mcqAnswer, String rating) {
        this.feedbakAnswer = feedbakAnswer;
        this.mcqAnswer = mcqAnswer;
        this.rating = rating;

    }

    public TaskSendModel() {
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
