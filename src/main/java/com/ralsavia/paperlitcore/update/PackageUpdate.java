package com.ralsavia.paperlitcore.update;

import com.ralsavia.reader.util.ConfigurationBase;

/**
 * One entry of the pushed update data.
 */
public class PackageUpdate extends ConfigurationBase<PackageUpdate> {
}
