/*
 * Plain data holder filled through setters. toString returns the name, so an adapter that relies
 * on toString displays the chapter's name.
 */
package com.lorlezo.bftssquiz.model;

/* Keeps track of a chapter's id, name and count
 */
public class Chapter
{
    private Integer id;
    private String name;
    private Integer count;
    private Integer categoryId;

    public Chapter()
    {
        super();
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setCount(Integer count)
    {
        this.count = count;
    }

    public void setCategoryId(Integer categoryId)
    {
        this.categoryId = categoryId;
    }

    @Override
    public String toString()
    {
        // Stays null until setName is called, so toString can return null.
        return name;
    }
}
