/*
 * Holds one question-bank entry: its title, up to ten option texts, the objective and subjective
 * answers, and its explanation, plus counters and wrong-answer tracking. Setters trim most text
 * fields on the way in. Several getters strip `<p>`, `</p>`, `<br/>` and `&nbsp;` markup from the
 * stored value, write the cleaned text back into the field, and return it, so reading a field also
 * changes it. A few getters replace a null with a fixed default and keep that default.
 */
package com.evvinix.lorvivo.entity.question;

import java.io.Serializable;

public class QuestionLib implements Serializable {

    private static final long serialVersionUID = -4037964050567606085L;
    /**
     * Never returned as null: `getId` turns a missing id into 0.
     */
    private Integer id;

    private Integer chapterId;

    private QuestionType questionType;

    private String questionTitle;

    private Double score;

    private SituationData situationData;

    private String a;

    private String b;

    private String c;

    private String d;

    private String e;

    private String f;

    private String g;

    private String h;

    private String i;

    private String j;

    /**
     * Stored and returned exactly as given, with no trimming or cleanup.
     */
    private String isSituation;

    private String obAnswer;

    private String subAnswer;

    private Integer difficulty;

    private Integer answeredCount;

    private Integer correctRate;

    private String analyzeWord;

    private String analyzeVideoUrl;

    private Integer isPublic;

    private Integer collectionCount;

    private Integer state;

    private String recordTime;

    /**
     * 是否收藏
     */
    private Integer collectionState = 0;


    /**
     * 错误次数
     */
    Integer didWrongCount;
    /**
     * 多次答错时间
     */
    String wrongTime;

    /**
     * The only constructor, and it sets just the wrong-answer count and wrong time. Every other
     * field starts null, except `collectionState`, which starts at 0.
     */
    public QuestionLib(Integer didWrongCount, String wrongTime) {
        this.didWrongCount = didWrongCount;
        this.wrongTime = wrongTime;
    }

    public Integer getDidWrongCount() {
        return didWrongCount;
    }

    public void setDidWrongCount(Integer didWrongCount) {
        this.didWrongCount = didWrongCount;
    }

    /**
     * When no wrong time was set, a fixed timestamp string is stored into the field and returned
     * from then on, so callers never get null.
     */
    public String getWrongTime() {
        if (wrongTime == null) {
            wrongTime = "2017-09-21 08:52:21";
        }
        return wrongTime;
    }

    public void setWrongTime(String wrongTime) {
        this.wrongTime = wrongTime;
    }

    /**
     * Repairs a null (for example, one left by `setCollectionState(null)`) to 0 and keeps it, so
     * callers can unbox the result safely.
     */
    public Integer getCollectionState() {
        if (collectionState == null) {
            collectionState = 0;
        }
        return collectionState;
    }

    public void setCollectionState(Integer collectionState) {
        this.collectionState = collectionState;
    }

    /**
     * Returns 0 for an unset id but leaves the field null, so the object still counts as having no
     * id.
     */
    public Integer getId() {
        if (id != null)
            return id;
        else
            return 0;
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

    public QuestionType getQuestionType() {
        return questionType;
    }

    public void setQuestionType(QuestionType questionType) {
        this.questionType = questionType;
    }

    /**
     * Removes only paragraph tags; `<br/>` and `&nbsp;` in a title are kept. The cleaned title
     * replaces the stored one.
     */
    public String getQuestionTitle() {
        if (questionTitle != null) {
            questionTitle = questionTitle.replaceAll("\\<p>|</p>", "");
        }
        return questionTitle;
    }

    /**
     * Trims surrounding whitespace. Markup is left in place until the getter runs.
     */
    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle == null ? null : questionTitle.trim();
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public SituationData getSituationData() {
        return situationData;
    }

    public void setSituationData(SituationData situationData) {
        this.situationData = situationData;
    }

    /**
     * Strips `<p>` and `</p>`, then `<br/>`, then turns `&nbsp;` into a space, and saves the
     * result. For example, after `setA(" <p>x&nbsp;y</p> ")` the field holds `<p>x&nbsp;y</p>`,
     * and `getA` returns and stores `x y`. Spaces produced from `&nbsp;` at either end are not
     * trimmed again.
     */
    public String getA() {
        if (a != null) {
            a = a.replaceAll("\\<p>|</p>", "");
            a = a.replaceAll("\\<br/>", "");
            a = a.replaceAll("&nbsp;", " ");
        }

        return a;
    }

    /**
     * Trims only; null stays null and makes the getter skip cleanup.
     */
    public void setA(String a) {
        this.a = a == null ? null : a.trim();
    }

    /**
     * Same cleanup and write-back as `getA`, applied to option B.
     */
    public String getB() {
        if (b != null) {
            b = b.replaceAll("\\<p>|</p>", "");
            b = b.replaceAll("\\<br/>", "");
            b = b.replaceAll("&nbsp;", " ");
        }
        return b;
    }

    public void setB(String b) {
        this.b = b == null ? null : b.trim();
    }

    /**
     * Same cleanup and write-back as `getA`. The options from C through J all follow this pattern.
     */
    public String getC() {
        if (c != null) {
            c = c.replaceAll("\\<p>|</p>", "");
            c = c.replaceAll("\\<br/>", "");
            c = c.replaceAll("&nbsp;", " ");
        }
        return c;
    }

    public void setC(String c) {
        this.c = c == null ? null : c.trim();
    }

    public String getD() {
        if (d != null) {
            d = d.replaceAll("\\<p>|</p>", "");
            d = d.replaceAll("\\<br/>", "");
            d = d.replaceAll("&nbsp;", " ");
        }
        return d;
    }

    public void setD(String d) {
        this.d = d == null ? null : d.trim();
    }

    public String getE() {
        if (e != null) {
            e = e.replaceAll("\\<p>|</p>", "");
            e = e.replaceAll("\\<br/>", "");
            e = e.replaceAll("&nbsp;", " ");
        }
        return e;
    }

    public void setE(String e) {
        this.e = e == null ? null : e.trim();
    }

    public String getF() {
        if (f != null) {
            f = f.replaceAll("\\<p>|</p>", "");
            f = f.replaceAll("\\<br/>", "");
            f = f.replaceAll("&nbsp;", " ");
        }
        return f;
    }

    public void setF(String f) {
        this.f = f == null ? null : f.trim();
    }

    public String getG() {
        if (g != null) {
            g = g.replaceAll("\\<p>|</p>", "");
            g = g.replaceAll("\\<br/>", "");
            g = g.replaceAll("&nbsp;", " ");
        }
        return g;
    }

    public void setG(String g) {
        this.g = g == null ? null : g.trim();
    }

    public String getH() {
        if (h != null) {
            h = h.replaceAll("\\<p>|</p>", "");
            h = h.replaceAll("\\<br/>", "");
            h = h.replaceAll("&nbsp;", " ");
        }
        return h;
    }

    public void setH(String h) {
        this.h = h == null ? null : h.trim();
    }

    public String getI() {
        if (i != null) {
            i = i.replaceAll("\\<p>|</p>", "");
            i = i.replaceAll("\\<br/>", "");
            i = i.replaceAll("&nbsp;", " ");
        }
        return i;
    }

    public void setI(String i) {
        this.i = i == null ? null : i.trim();
    }

    public String getJ() {
        if (j != null) {
            j = j.replaceAll("\\<p>|</p>", "");
            j = j.replaceAll("\\<br/>", "");
            j = j.replaceAll("&nbsp;", " ");
        }
        return j;
    }

    public void setJ(String j) {
        this.j = j == null ? null : j.trim();
    }

    public String getIsSituation() {
        return isSituation;
    }

    public void setIsSituation(String isSituation) {
        this.isSituation = isSituation;
    }

    /**
     * Unlike the option texts, the objective answer is returned without any markup cleanup.
     */
    public String getObAnswer() {
        return obAnswer;
    }

    public void setObAnswer(String obAnswer) {
        this.obAnswer = obAnswer == null ? null : obAnswer.trim();
    }

    /**
     * Only paragraph tags are removed here, so `<br/>` and `&nbsp;` remain in a subjective answer.
     * An empty string is returned untouched.
     */
    public String getSubAnswer() {
        if (subAnswer != null && !subAnswer.equals("")) {
            subAnswer = subAnswer.replaceAll("\\<p>|</p>", "");
        }
        return subAnswer;
    }

    public void setSubAnswer(String subAnswer) {
        this.subAnswer = subAnswer == null ? null : subAnswer.trim();
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public Integer getAnsweredCount() {
        return answeredCount;
    }

    public void setAnsweredCount(Integer answeredCount) {
        this.answeredCount = answeredCount;
    }

    public Integer getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(Integer correctRate) {
        this.correctRate = correctRate;
    }

    /**
     * Cleans tags in a different order than the options (`&nbsp;` before `<br/>`), which gives the
     * same result. When the text is null, it stores and returns a fixed placeholder instead, so
     * this getter never returns null.
     */
    public String getAnalyzeWord() {

        if (analyzeWord != null) {
            analyzeWord = analyzeWord.replaceAll("\\<p>|</p>", "");
            analyzeWord = analyzeWord.replaceAll("&nbsp;", " ");
            analyzeWord = analyzeWord.replaceAll("\\<br/>", "");
        } else {
            analyzeWord = "略";
        }

        return analyzeWord;
    }

    /**
     * Unlike most text setters in this class, this one does not trim.
     */
    public void setAnalyzeWord(String analyzeWord) {
        this.analyzeWord = analyzeWord;
    }

    public String getAnalyzeVideoUrl() {
        return analyzeVideoUrl;
    }

    /**
     * Trims the URL. The getter does no further cleanup.
     */
    public void setAnalyzeVideoUrl(String analyzeVideoUrl) {
        this.analyzeVideoUrl = analyzeVideoUrl == null ? null : analyzeVideoUrl.trim();
    }

    public Integer getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Integer isPublic) {
        this.isPublic = isPublic;
    }

    public Integer getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount = collectionCount;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
