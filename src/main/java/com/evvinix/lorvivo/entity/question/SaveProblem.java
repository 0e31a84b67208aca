/*
 * Carries one saved answer to a question: the chapter, the question id, the given answer, a
 * correctness flag and the score. All values except the id are set through the single
 * five-argument constructor. The id is left null until `setId` is called.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

/**
 * 保存做题类
 */
public class SaveProblem implements Serializable {

    private static final long serialVersionUID = 4089862879646132398L;
    private Integer id;

    private Integer chapterId;

    private Integer didQuestionId;

    /**
     * Stored without trimming or cleanup, unlike the answer fields in `QuestionLib`.
     */
    private String didAnswer;

    private Integer answerCorrect;

    private Double score;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public Integer getDidQuestionId() {
        return didQuestionId;
    }

    public void setDidQuestionId(Integer didQuestionId) {
        this.didQuestionId = didQuestionId;
    }

    public String getDidAnswer() {
        return didAnswer;
    }

    public void setDidAnswer(String didAnswer) {
        this.didAnswer = didAnswer;
    }

    public Integer getAnswerCorrect() {
        return answerCorrect;
    }

    public void setAnswerCorrect(Integer answerCorrect) {
        this.answerCorrect = answerCorrect;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    /**
     * There is no no-argument constructor, so code that creates this object must supply all five
     * values. The id is not among them.
     */
    public SaveProblem(Integer chapterId, Integer didQuestionId, String didAnswer, Integer answerCorrect, Double score) {
        this.chapterId = chapterId;
        this.didQuestionId = didQuestionId;
        this.didAnswer = didAnswer;
        this.answerCorrect = answerCorrect;
        this.score = score;
    }

}
