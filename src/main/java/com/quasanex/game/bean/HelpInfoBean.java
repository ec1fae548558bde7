/*
 * Holds customer service info: one phone number, a list of QQ numbers, and the frequent questions
 * as a ListData of question and answer pairs.
 */
package com.quasanex.game.bean;

import com.quasanex.game.http.ListData;

import java.util.List;

/**
 * Customer service info: phone, QQ numbers and the frequent questions.
 */
public class HelpInfoBean {
    private String tel;
    /**
     * Several QQ numbers can be listed, so this is a List and not a single String.
     */
    private List<String> qq;
    private ListData<Question> faq;

    public String getTel() {
        return tel;
    }

    public List<String> getQq() {
        return qq;
    }

    public ListData<Question> getFaq() {
        return faq;
    }

    /**
     * One frequent question with its answer text, read-only.
     */
    public static class Question {
        private String title;
        private String answer;

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
