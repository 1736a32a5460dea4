package com.lorlezo.bftssquiz.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/* The quiz session class is used for any sort of game session, storing data needed for endurance and standard question and answer modes */

public class QuizSession
{
    /**
     * Holds the state of one quiz run: the remaining questions, answered questions, score and
     * lives.
     */
    private final int categoryId;
    // A stack is used for questions to contain the unanswered questions
    private final Stack questions;
    private final List answers;
    private boolean enduranceMode;
    private int score, lives, correctCount, totalQuestions;
    private Question currentQuestion;
    /**
     * This static field is shared process-wide and is not set in this class.
     */
    public static QuizSession current;

    /**
     * The stack must not be empty, since the first question is popped here and pop throws on an
     * empty stack.
     */
    public QuizSession(int categoryId, Stack questions)
    {
        this.categoryId=categoryId;
        this.questions = questions;
        // Default values are tracked below
        correctCount = 0;
        score = 0;
        // Lives start as the question count. setLives can replace that.
        lives = questions.size(); // Size of test relative to lives
        enduranceMode = false;
        totalQuestions = questions.size();
        currentQuestion = (Question) questions.pop();
        // Answered questions are kept in the order they were answered.
        answers = new ArrayList<Question>(questions.size());
    }

    public Question getCurrentQuestion()
    {
        return currentQuestion;
    }

    public void setLives(int lives)
    {
        this.lives = lives;
    }

    public void answer(String answer, int available)
    {
        answers.add(currentQuestion);
        currentQuestion.setChosenAnswer(answer);
        if(currentQuestion.isCorrect())
        {
            correctCount++;
            // Each correct answer adds at most 10. For example, 12 available adds 10 and 4 adds 4.
            score+= Math.min(available, 10);
        }
        else if(enduranceMode)
            lives--;

        // currentQuestion becomes null after the last question. Callers must check it before use.
        currentQuestion = !questions.empty() ? (Question) questions.pop() : null;
    }

    public void setEndurance(boolean enduranceMode)
    {
        this.enduranceMode = enduranceMode;
    }

    public int getQuestionNumber()
    {
        // The current question is already popped, so this counts it. For example, with 10
        // questions it returns 1 before any answer.
        return totalQuestions - questions.size();
    }

    public int getTotalQuestions()
    {
        return totalQuestions;
    }

    public int getCorrectCount()
    {
        return correctCount;
    }

    public List getAnswers()
    {
        return answers;
    }

    public int getLives()
    {
        return lives;
    }

    public boolean isEndurance()
    {
        return enduranceMode;
    }

    public int getScore()
    {
        return score;
    }
}
