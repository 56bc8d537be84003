// Stand-in for the Skeleton library (com.ethanhua:skeleton), which no registry here serves.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void hide();
}
