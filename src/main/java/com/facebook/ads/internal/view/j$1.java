package com.facebook.ads.internal.view;

class j$1 implements Runnable
{
    final j outer;
    
    j$1(final j outer) {
        this.outer = outer;
    }
    
    @Override
    public void run() {
        // Re-posts itself every 250 ms until the outer instance reports it is done.
        if (!j.a(this.outer)) {
            j.b(this.outer).a(j.j());
            // Posting this same runnable again means the loop only ends once j.a returns true.
            j.c(this.outer).postDelayed(this, 250L);
        }
    }
}
