/*
 * Turns the photo-source menu choice into an action through ImageUtils: item 0 starts a camera
 * capture, item 1 a gallery pick, and any other index does nothing.
 */
package cn.velnovex.edog.function.carlife;

import cn.velnovex.edog.utils.ImageUtils;
import cn.velnovex.edog.utils.SelectionCallback;

class PhotoSourceChooser implements SelectionCallback {

    final CarLifeFragment frag ;
    
    PhotoSourceChooser(CarLifeFragment _frag) {
        this.frag = _frag ;
    }

    @Override
    public void onSelect( int index ){
        switch(index){
        case 0:
            ImageUtils.captureScreenshot(frag.getSherlockActivity());
            break ;
        case 1:
            ImageUtils.pickImage(frag.getSherlockActivity());
            break ;
        }
    }
}
