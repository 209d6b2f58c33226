// Stand-in for Tencent's MSDK: one notice of a scene.
package com.tencent.msdk.notice;

public class NoticeInfo {
    public final String content;

    public NoticeInfo(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
