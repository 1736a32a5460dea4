package com.lorlezo.bftssquiz.model;

/* Question category
 * Keeps track of the category id and the category name
 */

public class Category
{
    /**
     * The id is boxed, so it stays null until setId is called.
     */
    private Integer id;
    private String name;

    public Category()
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

    @Override
    public String toString()
    {
        // List adapters show the name. A null name returns null.
        return name;
    }
}
