package com.gardaria.zhangwo;

public final class ZhangwoConfig {
}
