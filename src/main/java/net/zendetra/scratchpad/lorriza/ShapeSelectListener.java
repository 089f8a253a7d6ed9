/*
 * Handles a tap on any of twenty shape buttons in the shape dialog. onClick closes the dialog,
 * runs MainActivity.applyFilter on it, and then finds which stored button was tapped. It passes
 * that button's numeric shape code to setShapeType and sets the matching drawable as the
 * background of the activity's shape_select button. The codes run from 17 to 36, one per button,
 * but not in field order.
 */
package net.zendetra.scratchpad.lorriza;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;

import com.lorriza.R;

// Used for the shape dialog.
class ShapeSelectListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    /**
     * onClick compares the clicked view against these references, so a button not stored here can
     * never be matched.
     */
    final ImageButton lineButton;
    final ImageButton circleButton;
    final ImageButton rectangleButton;
    final ImageButton roundRectButton;
    final ImageButton rightTriangleButton;
    final ImageButton isoscelesButton;
    final ImageButton pentagonButton;
    final ImageButton hexagonButton;
    final ImageButton arrowButton;
    final ImageButton bezierButton;
    final ImageButton heartButton;
    final ImageButton starButton;
    final ImageButton thunderStarButton;
    final ImageButton shinyStarButton;
    final ImageButton plusStarButton;
    final ImageButton treeStarButton;
    final ImageButton sweetheartStarButton;
    final ImageButton dropStarButton;
    final ImageButton moonStarButton;
    final ImageButton flameStarButton;

    /**
     * Arguments are assigned by position, so the caller must pass the buttons in exactly this
     * sequence; swapping two makes each one select the other's shape.
     */
    ShapeSelectListener(MainActivity a, Dialog d,
            ImageButton li, ImageButton ci, ImageButton re, ImageButton ro,
            ImageButton rti, ImageButton ii, ImageButton pi,
            ImageButton hi, ImageButton ai, ImageButton bi, ImageButton hr, ImageButton sr,
            ImageButton ts, ImageButton ss, ImageButton ps, ImageButton tr, ImageButton ws,
            ImageButton ds, ImageButton ms, ImageButton fs)
    {
        activity = a;
        dialog = d;
        lineButton = li;
        circleButton = ci;
        rectangleButton = re;
        roundRectButton = ro;
        rightTriangleButton = rti;
        isoscelesButton = ii;
        pentagonButton = pi;
        hexagonButton = hi;
        arrowButton = ai;
        bezierButton = bi;
        heartButton = hr;
        starButton = sr;
        thunderStarButton = ts;
        shinyStarButton = ss;
        plusStarButton = ps;
        treeStarButton = tr;
        sweetheartStarButton = ws;
        dropStarButton = ds;
        moonStarButton = ms;
        flameStarButton = fs;
    }

    @Override
    @TargetApi(16)
    public void onClick(View v) {
        dialog.dismiss();
        // Looked up in the activity's layout rather than the dialog; this is the toolbar button
        // whose background shows the chosen shape.
        ImageButton shapeButton = (ImageButton) activity.findViewById(R.id.shape_select);
        // Runs on every tap before any shape is chosen, including a tap on a view that matches no
        // button.
        MainActivity.applyFilter(activity, dialog);
        // Each branch pairs a shape code with its icon, and the first match wins. If v matches
        // none, the dialog is already closed and the shape stays as it was.
        if(v.equals(lineButton)) {
            activity.setShapeType(17);
            shapeButton.setBackgroundResource(R.drawable.line);
        } else
        if(v.equals(circleButton)) {
            activity.setShapeType(18);
            shapeButton.setBackgroundResource(R.drawable.circle);
        } else
        if(v.equals(rectangleButton)) {
            activity.setShapeType(19);
            shapeButton.setBackgroundResource(R.drawable.rectangle);
        }
        else if(v.equals(roundRectButton)) {
            activity.setShapeType(20);
            shapeButton.setBackgroundResource(R.drawable.roundrect);
        }
        else if(v.equals(rightTriangleButton)) {
            activity.setShapeType(21);
            shapeButton.setBackgroundResource(R.drawable.right);
        }
        else if(v.equals(isoscelesButton)) {
            activity.setShapeType(22);
            shapeButton.setBackgroundResource(R.drawable.isoceles);
        }
        else if(v.equals(pentagonButton)) {
            activity.setShapeType(23);
            shapeButton.setBackgroundResource(R.drawable.pentagon);
        }
        else if(v.equals(hexagonButton)) {
            activity.setShapeType(24);
            shapeButton.setBackgroundResource(R.drawable.hexagon);
        }
        else if(v.equals(arrowButton)) {
            // Codes do not follow button order: arrow is 27, bezier 28 and heart 26, while star
            // takes 25.
            activity.setShapeType(27);
            shapeButton.setBackgroundResource(R.drawable.arrow);
        }
        else if(v.equals(bezierButton)) {
            activity.setShapeType(28);
            shapeButton.setBackgroundResource(R.drawable.bezier);
        }
        else if(v.equals(heartButton)) {
            activity.setShapeType(26);
            shapeButton.setBackgroundResource(R.drawable.heart);
        }
        // custom stars

        else if(v.equals(starButton))
        {
            // The star variants use 25 and then 29 through 36, continuing after bezier's 28.
            activity.setShapeType(25);
            shapeButton.setBackgroundResource(R.drawable.star);
        }
        else if(v.equals(thunderStarButton))
        {
            activity.setShapeType(29);
            shapeButton.setBackgroundResource(R.drawable.sthunder);
        }
        else if(v.equals(shinyStarButton))
        {
            activity.setShapeType(30);
            shapeButton.setBackgroundResource(R.drawable.sstar);
        }
        else if(v.equals(plusStarButton))
        {
            activity.setShapeType(31);
            shapeButton.setBackgroundResource(R.drawable.splus);
        }
        else if(v.equals(treeStarButton))
        {
            activity.setShapeType(32);
            shapeButton.setBackgroundResource(R.drawable.stree);
        }
        else if(v.equals(sweetheartStarButton))
        {
            activity.setShapeType(33);
            shapeButton.setBackgroundResource(R.drawable.ssweetheart);
        }
        else if(v.equals(dropStarButton))
        {
            activity.setShapeType(34);
            shapeButton.setBackgroundResource(R.drawable.sdrop);
        }
        else if(v.equals(moonStarButton))
        {
            activity.setShapeType(35);
            shapeButton.setBackgroundResource(R.drawable.smoon);
        }
        else if(v.equals(flameStarButton))
        {
            activity.setShapeType(36);
            shapeButton.setBackgroundResource(R.drawable.sflame);
        }
    }
}
