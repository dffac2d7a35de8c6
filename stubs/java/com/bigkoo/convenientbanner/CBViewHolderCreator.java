package com.bigkoo.convenientbanner;

/**
 * Stand-in for the banner library's page-holder factory: the banner asks it for one new holder
 * per page.
 */
public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
