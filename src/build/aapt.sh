#!/bin/sh
# Unpacks every AAR that Maven copied to $1/aars: its classes go to $1/classes, its res/ and package
# name go to one aapt run that makes R for the app and the libraries, and the resource apk for Robolectric.
set -e
target="$1"
cd "$(dirname "$0")/../.."
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
packages=""
resdirs=""
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    packages="$packages${packages:+:}$package"
    resdirs="$resdirs -S $dir/res"
  fi
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res $resdirs $assets \
  -J "$target/generated-sources/r" -F "$target/app.ap_"
