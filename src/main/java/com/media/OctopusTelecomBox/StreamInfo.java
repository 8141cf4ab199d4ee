/*
 * Holds a stream's URL, name and title; all three are set once in the constructor and only read
 * through getters.
 */
package com.media.OctopusTelecomBox;

import java.net.URL;

public class StreamInfo {
  private URL url;
  private String name;
  private String title; 
  
  public StreamInfo(URL url, String name, String title)
  {
    this.url = url;
    this.name = name;
    this.title = title; 
  }
  
  public String getName()
  {
    return name;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public URL getUrl()
  {
    return url;
  }
 }
