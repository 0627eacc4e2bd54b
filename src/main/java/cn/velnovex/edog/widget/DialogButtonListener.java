package cn.velnovex.edog.widget;

/**
 * Told which dialog button was pressed.
 */
public interface DialogButtonListener {

	void onButtonClick(int which);
}
