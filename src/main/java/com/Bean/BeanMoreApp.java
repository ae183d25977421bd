/*
 * Holds the name, package and two image URLs of one entry, set either through the four-argument
 * constructor or through setters after the empty one. The adapter reads the name, and uses the
 * logo URL unless it is empty or null, falling back to IMG_URL.
 */
package com.Bean;

public class BeanMoreApp
{
    private String Name;
    private String IMG_URL;
    private String App_Package;
    private String LogoUrl;

    public BeanMoreApp()
    {

    }

    /**
     * The arguments come in the order name, logo URL, package, image URL, which differs from the
     * order of the fields.
     */
    public BeanMoreApp(String name, String logoUrl, String app_Package, String IMG_URL)
    {
        this.IMG_URL = IMG_URL;
        this. App_Package = app_Package;
        this.Name = name;
        this.LogoUrl = logoUrl;
    }

    public String getIMG_URL()
    {
        return IMG_URL;
    }

    public void setIMG_URL(String IMG_URL)
    {
        this.IMG_URL = IMG_URL;
    }

    public String getApp_Package()
    {
        return App_Package;
    }

    public void setApp_Package(String app_Package)
    {
        App_Package = app_Package;
    }

    public String getName()
    {
        return Name;
    }

    public void setName(String name)
    {
        Name = name;
    }

    public String getLogoUrl()
    {
        return LogoUrl;
    }

    public void setLogoUrl(String logoUrl)
    {
        LogoUrl = logoUrl;
    }

    
}
