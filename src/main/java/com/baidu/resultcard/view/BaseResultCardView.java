/*
 * Holds a promoted package's context, name and card type. Subclasses override setContentParam and
 * getArgs, and pass the text they build to setArgContent, which stores it in argContent.
 */
package com.baidu.resultcard.view;

import android.content.Context;

import gallalix.CardType;

/**
 * A result card promoting one package. setContentParam turns the card's parameters into the
 * text it shows, given through setArgContent.
 */
public abstract class BaseResultCardView
{
    protected Context context;
    protected String packageName;
    protected CardType cardType;
    private String argContent;

    protected int getArgs()
    {
        return 0;
    }

    public void setContentParam(Object... params)
    {
    }

    protected void setArgContent(String content)
    {
        argContent = content;
    }
}
