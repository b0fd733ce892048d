#!/bin/bash
# Unpacks the AARs and links the app's res/ with the unpacked AARs' res/ through Debian's aapt, writing the R classes
# and the resource package that Robolectric loads. Argument: the framework-res.apk to link against.
set -euo pipefail
T=target
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools $T/aars $T/aar-classes
# Each AAR in its own folder (two share the artifactId "core"); their classes in one folder.
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$a" -d "$d"
    # Debian's aapt knows <item type="id"/> but not the newer <id/> tag.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d $T/aar-classes; done
  fi
done
args=(); pk=()
for d in $T/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$1" -J $T/generated-sources/r -F $T/app.ap_ --extra-packages "$(IFS=:; echo "${pk[*]}")"
# Material's strings are read through src/main/java/com/google/android/material/R$string.java,
# pinned in public.xml: the generated R keeps every other class.
perl -0pi -e 's/\n    public static final class string \{.*?\n    \}//s' $T/generated-sources/r/com/google/android/material/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=org.bluesquarehub.iaso.cameroonrbf
PROPS
