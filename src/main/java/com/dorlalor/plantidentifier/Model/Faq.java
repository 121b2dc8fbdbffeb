/*
 * Gson model of one question and answer, read from the "question" and "answer" keys; a missing key
 * leaves the empty string.
 */
package com.dorlalor.plantidentifier.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Faq {

    @SerializedName("question")
    @Expose
    private String question = "";
    @SerializedName("answer")
    @Expose
    private String answer = "";

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
