package com.nd.hairdressing.util.batch;

/**
 * Settings for one request. Unset fields keep Java defaults: null strings and class, timeout 0.
 */
public class RequestConfig
{

    private String url;
    private String params;
    private String tag;
    private int timeout;
    private Class parserClass;
    private boolean silent;

    public RequestConfig()
    {
        // Requests are non-silent unless setSilent(true) is called.
        silent = false;
    }

    public String getUrl()
    {
        return url;
    }

    public void setTimeout(int i)
    {
        timeout = i;
    }

    public void setParserClass(Class class1)
    {
        parserClass = class1;
    }

    public void setUrl(String s)
    {
        url = s;
    }

    public void setSilent(boolean flag)
    {
        silent = flag;
    }

    public String getParams()
    {
        return params;
    }

    public void setParams(String s)
    {
        params = s;
    }

    public String getTag()
    {
        return tag;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public Class getParserClass()
    {
        return parserClass;
    }

    public boolean isSilent()
    {
        return silent;
    }
}
