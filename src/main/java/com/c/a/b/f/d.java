package com.c.a.b.f;

public final class d implements a {
}
