#!/bin/sh
# Run by Maven: puts the AARs' classes on the class path, makes R and the resources for Robolectric.
set -e
cd target
for a in aar/*.aar; do
	unzip -qo $a -d ${a%.aar}
	unzip -qo ${a%.aar}/classes.jar -d classes
done
s=aar/com.android.support
mkdir -p r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
	-S ../src/main/res -S $s.appcompat-v7/res -S $s.support-compat/res -S $s.recyclerview-v7/res \
	-S $s.coordinatorlayout/res -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J r -F app.ap_ --extra-packages \
	android.support.v7.appcompat:android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout
