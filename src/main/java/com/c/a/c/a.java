package com.c.a.c;

import android.opengl.GLES10;

import com.c.a.b.a.f;
import com.c.a.b.a.i;

public final class a {
  private static f a;
  static {
    int[] maxTextureSizeArray = new int[1];
    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSizeArray, 0);
    int maxTextureLength = Math.max(maxTextureSizeArray[0], 2048);
    a = new f(maxTextureLength, maxTextureLength);
  }

  public static f a(com.c.a.b.e.a imageAware, f targetImageSize) {
    int width = imageAware.a();
    if (width <= 0) width = targetImageSize.a;
    int height = imageAware.b();
    if (height <= 0) height = targetImageSize.b;
    return new f(width, height);
  }

  public static int a(f imageSize) {
    int width = imageSize.a;
    int height = imageSize.b;
    int maxWidth = a.a;
    int maxHeight = a.b;
    return Math.max((int) Math.ceil((float) width / maxWidth), (int) Math.ceil((float) height / maxHeight));
  }

  public static int a(f srcSize, f targetSize, int viewScaleType, boolean power2Scale) {
    int sampleSize = computeUpdateSampleSize(srcSize, targetSize, viewScaleType, power2Scale);
    return validateSampleSize(srcSize, sampleSize > 0 ? sampleSize : 1, power2Scale);
  }

  private static int computeUpdateSampleSize(f srcSize, f targetSize, int viewScaleType, boolean power2Scale) {
    int width = srcSize.a;
    int height = srcSize.b;
    int targetWidth = targetSize.a;
    int targetHeight = targetSize.b;

    switch (b.a[viewScaleType - 1]) {
      case 1:
        return fitCrop(width, height, targetWidth, targetHeight, power2Scale);
      case 2:
        return fitInside(width, height, targetWidth, targetHeight, power2Scale);
      default:
        return 1;
    }
  }
  private static int fitCrop(int imageWidth, int imageHeight, int maxWidth, int maxHeight, boolean power2Scale) {
    if (power2Scale) {
      int halfImageWidth = imageWidth/2;
      int halfImageHeight = imageHeight/2;
      int scale = 1;
      while (true) {
        if (halfImageWidth/scale > maxWidth || halfImageHeight/scale > maxHeight) {
          scale *= 2;
        } else {
          break;
        }
      }
      return scale;
    }
    return Math.max(imageWidth/maxWidth, imageHeight/maxHeight);
  }

  private static int fitInside(int imageWidth, int imageHeight, int maxWidth, int maxHeight, boolean power2Scale) {
    if (power2Scale) {
      int halfImageWidth = imageWidth/2;
      int halfImageHeight = imageHeight/2;
      int scale = 1;
      while (true) {
        if (halfImageWidth/scale > maxWidth && halfImageHeight/scale > maxHeight) {
          scale *= 2;
        } else {
          break;
        }
      }
      return scale;
    }
    return Math.min(imageWidth/maxWidth, imageHeight/maxHeight);
  }

  private static int validateSampleSize(f imageSize, int sampleSize, boolean power2Scale) {
    int width = imageSize.a;
    int height = imageSize.b;

    int maxWidth = a.a;
    int maxHeight = a.b;

    while (true) {
      if (width / sampleSize > maxWidth || height / sampleSize > maxHeight) {
        if (power2Scale) {
          sampleSize *= 2;
        } else {
          sampleSize++;
        }
      } else {
        break;
      }
    }
    return sampleSize;
  }

  public static float b(f srcSize, f targetSize, int viewScaleType, boolean stretch) {
    int srcWidth = srcSize.a;
    int srcHeight = srcSize.b;
    int targetWidth = targetSize.a;
    int targetHeight = targetSize.b;

    float widthScale = (float) srcWidth / targetWidth;
    float heightScale = (float) srcHeight / targetHeight;
    int destWidth;
    int destHeight;
    if ((viewScaleType == i.a && widthScale >= heightScale) || (viewScaleType == i.b && widthScale < heightScale)) {
      destWidth = targetWidth;
      destHeight = (int) (srcHeight / widthScale);
    } else {
      destWidth = (int) (srcWidth / heightScale);
      destHeight = targetHeight;
    }

    float scale = 1;
    if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
      scale = (float) destWidth / srcWidth;
    }
    return scale;
  }
}
