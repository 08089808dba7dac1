/*
 * Scrolls a texture to the left by speed pixels on every draw call, so the speed depends on frame
 * rate rather than elapsed time. When the texture has moved fully past the left edge, it jumps
 * back to the right. The actor position and the Rec1 rectangle are updated after each move so that
 * they match what was drawn.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cloud extends Actor {

    private Texture texture;
    private int speed;
    float originX, x, y, width, height, maxWidth;
    public Rectangle Rec1;

    public Cloud(Texture texture, float x, float y, float maxWidth, int speed) {
        this.texture = texture;
        this.speed = speed;
        // The restart x is the texture width plus maxWidth; a 50-pixel-wide cloud with maxWidth
        // 800 restarts at 850.
        this.originX = this.texture.getWidth() + maxWidth;
        this.x = x;
        this.y = y;
        this.width = this.texture.getWidth();
        this.height = this.texture.getHeight();
        this.maxWidth = maxWidth;

        this.setSize(this.width, this.height );
        this.setPosition(this.x, this.y);
        Rec1 = new Rectangle(this.x, this.y, this.width, this.height);


    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The wrap is checked before this frame's move, once the right edge is already left of x =
        // 0.
        if(x < -width) {
            x = originX;
        }
        batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b,
                this.getColor().a * parentAlpha);

        x = x-speed;
        batch.draw(texture, x, y ,width,height);
        this.setPosition(x, y);
        Rec1.setPosition(x, y);
    }


}
