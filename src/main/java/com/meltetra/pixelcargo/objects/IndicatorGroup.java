/*
 * Lays out a centered row of disabled indicator buttons using the skin style "indicator", spaced
 * 10 apart, with the first one checked. setChoose unchecks every indicator and checks only the one
 * at the given index, so exactly one is shown as current.
 */
package com.meltetra.pixelcargo.objects;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.meltetra.pixelcargo.assets.CoreAssets;

import java.util.ArrayList;

public class IndicatorGroup extends Group {

    private int MAX = 6;
    private ArrayList<Button> listButton;

    public IndicatorGroup(int max, Stage stage) {
        MAX = max;
        Button btTemp = new Button(CoreAssets.getInstance().getSkin(), "indicator");
        // Center the row of indicators, spaced 10 units apart
        float startX = (stage.getWidth() - MAX * btTemp.getWidth() - (MAX - 1) * 10f) / 2;

        listButton = new ArrayList<Button>();
        for (int i = 0; i < MAX; i++) {
            final Button bt = new Button(CoreAssets.getInstance().getSkin(), "indicator");
            listButton.add(bt);
            bt.setChecked(false);
            bt.setPosition(startX + i * (bt.getWidth() + 10), 0);
            addActor(bt);
            // Disabled buttons ignore taps, so the checked state changes only through setChoose.
            bt.setDisabled(true);
        }
        // A max of 0 leaves the list empty, and this get(0) then throws.
        listButton.get(0).setChecked(true);
        setSize(stage.getWidth(), btTemp.getHeight());
    }

    /**
     * index must be between 0 and MAX - 1, or get throws IndexOutOfBoundsException after every
     * indicator has already been unchecked.
     */
    public void setChoose(int index) {
        for (int i = 0; i < MAX; i++) {
            listButton.get(i).setChecked(false);
        }
        listButton.get(index).setChecked(true);
    }

}
