// Stand-in for the MagicIndicator library: a base line with a triangle under the current title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class TriangularPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Line height is fixed at one dp here with no setter, while the library's indicator lets it be
     * set.
     */
    private final int lineHeight;
    private int triangleHeight;
    private int triangleWidth;
    private int lineColor;
    private ViewGroup titles;
    private int position;
    private float offset;

    public TriangularPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = Math.round(density);
        triangleHeight = Math.round(4 * density);
        triangleWidth = Math.round(8 * density);
    }

    public int getTriangleHeight() { return triangleHeight; }

    public void setTriangleHeight(int triangleHeight) { this.triangleHeight = triangleHeight; invalidate(); }

    public int getTriangleWidth() { return triangleWidth; }

    public void setTriangleWidth(int triangleWidth) { this.triangleWidth = triangleWidth; invalidate(); }

    public int getLineColor() { return lineColor; }

    public void setLineColor(int lineColor) { this.lineColor = lineColor; invalidate(); }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(ViewGroup titleContainer) {
        titles = titleContainer;
        invalidate();
    }

    private static float centerOf(View v) {
        return (v.getLeft() + v.getRight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(lineColor);
        int bottom = getHeight() - lineHeight;
        canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
        int count = titles == null ? 0 : titles.getChildCount();
        if (count == 0) return;
        float from = centerOf(titles.getChildAt(Math.min(position, count - 1)));
        float to = centerOf(titles.getChildAt(Math.min(position + 1, count - 1)));
        float x = from + (to - from) * offset;
        path.reset();
        path.moveTo(x - triangleWidth / 2f, bottom);
        path.lineTo(x, bottom - triangleHeight);
        path.lineTo(x + triangleWidth / 2f, bottom);
        path.close();
        canvas.drawPath(path, paint);
    }
}
