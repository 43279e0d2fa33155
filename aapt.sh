#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes beside the app's (test-scope ones in target/test-aar-classes), and packages
# the app's resources with theirs through Debian's aapt into target/aquatime.ap_, the resource
# apk Robolectric loads. The libraries' R classes go to target/generated-sources/r; the app's
# own R is the committed one.
set -euo pipefail
framework=$1
out=target
rm -rf "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/aar-res" "$out/classes" "$out/test-aar-classes" "$out/generated-sources/r"
res=()
packages=()
for aar in "$out"/aar/*/*.aar; do
  dir="$out/aar-res/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  if [[ $aar == */test/* ]]; then
    unzip -qo "$dir/classes.jar" -d "$out/test-aar-classes"
    continue
  fi
  unzip -qo "$dir/classes.jar" -d "$out/classes"
  [[ -d $dir/res ]] && res+=(-S "$dir/res")
  [[ -s $dir/R.txt ]] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done

# aapt v1 knows neither API 31's splash attributes, nor aapt2's <id> tag and re-declared
# android: attribute formats, nor ids used in a layout before it declares them.
rm -rf "$out"/aar-res/core-splashscreen-*/res/values-v31
find "$out/aar-res" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
find "$out/aar-res" -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +

IFS=:
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "${packages[*]}" \
  -F "$out/aquatime.ap_" -J "$out/generated-sources/r"
rm "$out/generated-sources/r/app/torralio/aquatime/R.java"
