/*
 * Holds one quiz question: its text, explanation, correct answer, answer choices and points, plus
 * category and chapter ids and names. isCorrect compares the correct answer with chosenAnswer,
 * which QuizSession.answer sets just before checking. AnswerClickListener instead compares the
 * tapped string with getCorrectAnswer directly.
 */
package com.lorlezo.bftssquiz.model;

import java.util.ArrayList;
import java.util.List;

public class Question
{
    private String text;
    private String explanation;
    private String correctAnswer;
    /**
     * Kept apart from chosenAnswer; only chosenAnswer feeds isCorrect.
     */
    private String givenAnswer;
    private String chosenAnswer;
    /**
     * These boxed Integer fields stay null until set, so unboxing getPoints or getId before a
     * setter call throws NullPointerException.
     */
    private Integer points;
    private Integer id;
    private Integer categoryId, chapterId;
    private String categoryName, chapterName;
    /**
     * Created empty in the constructor with room for two. getAnswers returns this same list, so
     * callers fill the choices by adding to it.
     */
    private final List answers;

    public Question()
    {
        answers = new ArrayList<String>(2);
    }

    public String getText()
    {
        return text;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getExplanation()
    {
        return explanation;
    }

    public void setPoints(Integer points)
    {
        this.points = points;
    }

    public void setExplanation(String explanation)
    {
        this.explanation = explanation;
    }

    public String getCorrectAnswer()
    {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer)
    {
        this.correctAnswer = correctAnswer;
    }

    public List getAnswers()
    {
        return answers;
    }

    public void setGivenAnswer(String givenAnswer)
    {
        this.givenAnswer = givenAnswer;
    }

    public String getGivenAnswer()
    {
        return givenAnswer;
    }

    public void setChosenAnswer(String chosenAnswer)
    {
        this.chosenAnswer = chosenAnswer;
    }

    public String getChosenAnswer()
    {
        return chosenAnswer;
    }

    public boolean isCorrect()
    {
        // Throws NullPointerException if correctAnswer was never set. With a null chosenAnswer it
        // returns false, since String.equals(null) is false.
        return correctAnswer.equals(chosenAnswer);
    }

    public Integer getId()
    {
        return id;
    }

    public Integer getPoints() {
        return points;
    }

    public void setCategoryId(Integer categoryId)
    {
        this.categoryId = categoryId;
    }

    public Integer getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    /**
     * The category's name, as shown on the question screen.
     */
    public String getCategoryName()
    {
        return categoryName;
    }

    public void setChapterId(Integer chapterId)
    {
        this.chapterId = chapterId;
    }

    public Integer getChapterId()
    {
        return chapterId;
    }

    public void setChapterName(String chapterName)
    {
        this.chapterName = chapterName;
    }

    /**
     * The chapter's name: the source a question comes from.
     */
    public String getChapterName()
    {
        return chapterName;
    }
}
