package com.veldavio.android.data.network.request;

/**
 * Device parameters sent with post requests: the display size and the connection code (1 Wi-Fi,
 * 2 3G/4G, 3 2G).
 */
public class PostRequestParams {
    private int width;
    private int height;
    private int connection;

    public PostRequestParams(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getConnection() {
        return connection;
    }

    public void setConnection(int connection) {
        this.connection = connection;
    }

    @Override
    public String toString() {
        return "PostRequestParams{width=" + width + ", height=" + height + ", connection=" + connection + '}';
    }
}
