package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

import java.io.IOException;

final class b extends u {
    private static final String[] z;

    static {
        String[] target = new String[4];
        String encoded = "";
        int step = -1;
        String[] decoded = target;
        int index = 0;
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int ready;
            if (length <= 1) {
                pos = 0;
                ready = 0;
            } else {
                pos = 0;
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char c = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 27;
                                break;
                            case 1:
                                key = 32;
                                break;
                            case 2:
                                key = 76;
                                break;
                            case 3:
                                key = 35;
                                break;
                            default:
                                key = 44;
                                break;
                        }
                        buffer[pos] = (char) (key ^ c);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    ready = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (step) {
                        case 0:
                            target[index] = value;
                            encoded = "";
                            index = 2;
                            target = decoded;
                            step = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            index = 3;
                            target = decoded;
                            encoded = "";
                            step = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            break decode;
                        default:
                            target[index] = value;
                            encoded = "";
                            index = 1;
                            target = decoded;
                            step = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
        z = decoded;
    }

    @Override
    public final void a(a reader) throws IOException {
        if (reader instanceof h) {
            h treeReader = (h) reader;
            treeReader.o();
            return;
        }
        int token = reader.i;
        if (token == 0) {
            token = a.access$1300(reader);
        }
        if (token == 13) {
            reader.i = 9;
        } else if (token == 12) {
            reader.i = 8;
        } else if (token == 14) {
            reader.i = 10;
        } else {
            throw new IllegalStateException(new StringBuilder(z[2]).append(reader.f()).append(z[0]).append(a.access$1400(reader)).append(z[1]).append(reader.u()).append(z[3]).append(reader.q()).toString());
        }
    }
}
