/*
 * Holds app-wide constants in nested static classes: image-tag patterns, file values, a name used
 * as the root folder, directory paths built from it, API endpoints, query values for sort order
 * and content type, and result codes. The private constructor keeps the holder from being
 * instantiated.
 */
package com.lanvivan.coldjoke.letv.util;

import java.io.File;
import java.util.regex.Pattern;

/**
 * @description 全局常量
 */
public final class CONST {
  
  /** 表情图片字符串前置字符 */
  public static final Pattern IMG_PATTERN = Pattern.compile("\\[image_+\\d+\\]");
  /**
   * IMG_PATTERN needs underscores and digits, as in "[image_12]". This pattern is looser. After
   * "[image" comes '_', '|' or a space, then non-space characters, an optional space and "]". So
   * "[image 12 ]" matches here but not above.
   */
  public static final Pattern PRE_IMG_PATTERN = Pattern.compile("\\[image[_| ]\\S+ ?\\]");
  
  public static class FILE {
    
    /** 缓冲区 */
    public static final int    BUFFER_SIZE = 4096;
    
    /** jpg 类型扩展名 */
    public static final String JPG_EXTENSION = ".jpg";
    
  }
  
  public static class COM {
    
    /** 公司名 */
    public static final String NAME = "AcmeStudio";
    
  }
  
  public static class DIR {
    
    /**
     * Paths are built by string concatenation. With '/' as the separator, ROOT is "/" plus
     * COM.NAME and CACHE is ROOT + "/data/cache".
     */
    public static final String ROOT   = File.separator + COM.NAME;
    
    public static final String DATA   = ROOT + File.separator + "data";     // 应用数据目录
    
    public static final String SAVE   = ROOT + File.separator + "save";
    
    public static final String SPLASH = DATA + File.separator + "splash";
    
    public static final String CACHE  = DATA + File.separator + "cache";
    
    public static final String TEMP   = DATA + File.separator + "temp";
    
    public static final String ICON   = DATA + File.separator + "icon";
    
    public static final String IMG    = DATA + File.separator + "image";
    
    public static final String TOPIC  = DATA + File.separator + "topic";
    
  }

  /**
   * JOKES ends in "?", so query parameters are appended straight after it.
   */
  public static class URL {
    
    /** 网站主机域名 */
    public static final String HOST                  = "http://joke-service.example";
    
    /** Api接口主域 */
    public static final String HOST_API              = HOST + "/jokeapi";
    
    /** 段子列表 */
    public static final String JOKES             = HOST_API + "/joke?";
    
    /** 段子评论 */
    public static final String COMENT            = HOST_API + "/comment";
    
    /** 文集列表 */
    public static final String GATHER            = HOST_API + "/gather";
    
    /** 文集评论  */
    public static final String GATHER_COMMENT    = HOST_API + "/gather-comment";
    
  }
  
  public static class SORT {
    
    public static final String NEW     = "new";
    
    public static final String POPULAR = "popular";
    
    public static final String SHIT    = "shit";
    
    public static final String RAND    = "random";
    
  }
  
  public static class TYPE {
    
    public static final String IMAGE            = "image";
    
    public static final String TEXT             = "text";
    
    /**
     * "%7C" is the percent-encoded '|', so this value requests "text|image" inside a query string.
     */
    public static final String TEXT_AND_IMAGE   = "text%7Cimage";
    
    public static final String VEDIO            = "vedio";
    
  }
  
  /**
   * These match the platform's Activity codes: OK is -1, CANCELED is 0, and FAILED shares 1 with
   * RESULT_FIRST_USER.
   */
  public static class RESULT {
    
    /**失败*/
    public static final int RESULT_FAILED = 1;
    
    /**取消*/
    public static final int RESULT_CANCELED = 0;
    
    /**成功*/
    public static final int RESULT_OK = -1;
    
  }
  
  private CONST() {
    
  }
  
}
