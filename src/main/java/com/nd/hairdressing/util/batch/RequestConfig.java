/*
 * Holds the settings for one request: address, parameter string, method, timeout, tag, the class a
 * reply maps to, whether the reply is a list, whether it runs silently, and its position index. It
 * only stores these values and neither checks nor uses them.
 */
package com.nd.hairdressing.util.batch;

public class RequestConfig
{

    private String url;
    private String params;
    private String tag;
    private int timeout;
    private Class resultClass;
    private boolean silent;
    private int index;
    private String method;
    private boolean list;

    /**
     * Fields that are never set default to null, 0 or false; silent is set to false here.
     */
    public RequestConfig()
    {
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

    public void setResultClass(Class class1)
    {
        resultClass = class1;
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

    public Class getResultClass()
    {
        return resultClass;
    }

    public boolean isSilent()
    {
        return silent;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Index is a plain stored number, and no range is enforced on it.
     */
    public void setIndex(int i)
    {
        index = i;
    }

    public String getMethod()
    {
        return method;
    }

    public void setMethod(String s)
    {
        method = s;
    }

    /** true: the reply is a JSON array of resultClass */
    public boolean isList()
    {
        return list;
    }

    public void setList(boolean flag)
    {
        list = flag;
    }
}
