/*
 * Hooks into Maven at three points: afterSessionStart installs a descriptor reader delegate on the
 * repository session, afterProjectsRead widens each project's dependency management, and onEvent
 * rewrites resolved dependency graphs. A DependencyResolutionRequest event stores its project in a
 * thread-local, and a later DependencyResolutionResult on the same thread reads and clears it, so
 * a result is handled only after a request was seen on that thread. replaceAars walks the graph
 * depth first, calling unpack and packageOf for each .aar node and appending one line per AAR to a
 * buffer that onEvent then writes out as libraries.txt.
 */
package com.quararo.build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.eventspy.EventSpy;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.DependencyManagement;
import org.apache.maven.model.Model;
import org.apache.maven.project.DependencyResolutionRequest;
import org.apache.maven.project.DependencyResolutionResult;
import org.apache.maven.project.MavenProject;
import org.apache.maven.repository.internal.ArtifactDescriptorReaderDelegate;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.ArtifactProperties;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.graph.DefaultDependencyNode;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.resolution.ArtifactDescriptorResult;

/**
 * Maven core extension that puts Android libraries (.aar) on the class paths.
 * <p>
 * As a lifecycle participant it makes every artifact whose POM says {@code <packaging>aar</packaging>}
 * resolve to its .aar, also where the depending POM omits {@code <type>aar</type>}. As an event spy it
 * sees each project's resolved dependency graph before Maven turns it into the project's artifacts:
 * each .aar is unpacked once into {@code target/aar/<groupId>-<artifactId>-<version>/} and its
 * {@code classes.jar} (with any {@code libs/*.jar}) takes its place, so compilers and surefire see the
 * classes. {@code target/aar/libraries.txt} lists the AARs in resolution order with their packages.
 * Dependency management pins an AAR whether or not a POM gives its type.
 */
public class AarClasspath extends AbstractMavenLifecycleParticipant implements EventSpy {

    /**
     * Exact entry names copied out of an .aar; any other entry is copied only if it lies under one
     * of KEPT_DIRS.
     */
    private static final List<String> KEPT = Arrays.asList("classes.jar", "AndroidManifest.xml", "R.txt");
    /**
     * Prefixes whose whole subtree is kept; libs/ matters beyond unpacking, since replaceAars adds
     * each jar found there to the graph.
     */
    private static final List<String> KEPT_DIRS = Arrays.asList("res/", "assets/", "libs/");

    /**
     * Holds the project from a resolution request until its result arrives; being per thread,
     * builds resolving several projects on different threads keep separate values.
     */
    private final ThreadLocal<MavenProject> project = new ThreadLocal<>();

    /**
     * The delegate is stored as a session config property under the
     * ArtifactDescriptorReaderDelegate class name, where Maven's descriptor reader looks it up for
     * every POM it reads; the cast throws ClassCastException for any other session type.
     */
    @Override
    public void afterSessionStart(MavenSession session) {
        ((DefaultRepositorySystemSession) session.getRepositorySession()).setConfigProperty(
                ArtifactDescriptorReaderDelegate.class.getName(), new ArtifactDescriptorReaderDelegate() {
                    @Override
                    public void populateResult(RepositorySystemSession s, ArtifactDescriptorResult result, Model model) {
                        // The default population runs first, so dependencies and the rest of the
                        // result stay as Maven built them and only the artifact is swapped.
                        super.populateResult(s, result, model);
                        Artifact a = result.getArtifact();
                        // Only a plain jar qualifies: a request for group:lib:1.0 with no type
                        // whose POM has packaging aar becomes an aar artifact, while a classified
                        // jar such as a sources jar keeps its extension.
                        if ("aar".equals(model.getPackaging()) && "jar".equals(a.getExtension())
                                && a.getClassifier().isEmpty()) {
                            result.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "aar",
                                    a.getVersion(), a.getProperties(), a.getFile()));
                        }
                    }
                });
    }

    /**
     * A POM names an AAR with {@code <type>aar</type>} or without it, and dependency management matches
     * the type: each managed jar or aar entry is made to apply to the other type as well.
     */
    @Override
    public void afterProjectsRead(MavenSession session) {
        for (MavenProject p : session.getProjects()) {
            DependencyManagement management = p.getDependencyManagement();
            if (management == null) {
                continue;
            }
            // Management keys have the form groupId:artifactId:type, plus :classifier when one is
            // set, and record what is already managed.
            Set<String> keys = new HashSet<>();
            management.getDependencies().forEach(d -> keys.add(d.getManagementKey()));
            // Walks a copy because addDependency appends to the same list; copies added in this
            // loop are therefore not revisited.
            for (org.apache.maven.model.Dependency d : new ArrayList<>(management.getDependencies())) {
                // Only jar and aar entries get a twin; any other type, such as pom, maps to null
                // and is left alone.
                String other = "jar".equals(d.getType()) ? "aar" : "aar".equals(d.getType()) ? "jar" : null;
                // keys.add returns false when the twin is already managed, so with both lib:jar
                // and lib:aar listed neither is copied over the other; entries with a classifier
                // are skipped because the key built here has none.
                if (other != null && d.getClassifier() == null
                        && keys.add(d.getGroupId() + ":" + d.getArtifactId() + ":" + other)) {
                    // The clone keeps version, scope and exclusions, so both types resolve
                    // identically apart from the type.
                    org.apache.maven.model.Dependency copy = d.clone();
                    copy.setType(other);
                    management.addDependency(copy);
                }
            }
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onEvent(Object event) throws Exception {
        if (event instanceof DependencyResolutionRequest) {
            // Remembers which project the coming result belongs to, since the result event alone
            // is used here only for its graph.
            project.set(((DependencyResolutionRequest) event).getMavenProject());
        } else if (event instanceof DependencyResolutionResult && project.get() != null) {
            // A result with no earlier request on this thread is ignored by the condition above.
            DependencyNode graph = ((DependencyResolutionResult) event).getDependencyGraph();
            File out = new File(project.get().getBuild().getDirectory(), "aar");
            // Cleared before the early return below, so a later result on this thread cannot pick
            // up this project.
            project.remove();
            if (graph == null) {
                return;
            }
            StringBuilder libraries = new StringBuilder();
            // The graph root is the project itself, so only its children are walked; the identity
            // set stops a node reachable by several paths from being processed twice.
            replaceAars(graph.getChildren(), out, libraries, Collections.newSetFromMap(new IdentityHashMap<>()));
            Path list = out.toPath().resolve("libraries.txt");
            byte[] bytes = libraries.toString().getBytes(StandardCharsets.UTF_8);
            // Written only when the bytes differ, so an unchanged list keeps its modification
            // time; with no AARs an empty file is still created the first time.
            if (!Files.exists(list) || !Arrays.equals(Files.readAllBytes(list), bytes)) {
                Files.createDirectories(out.toPath());
                Files.write(list, bytes);
            }
        }
    }

    /** Walks the graph in the order Maven lists the artifacts and puts each .aar's jars in its place. */
    private void replaceAars(List<DependencyNode> nodes, File out, StringBuilder libraries, Set<DependencyNode> seen)
            throws Exception {
        for (DependencyNode node : nodes) {
            Artifact a = node.getArtifact();
            // Recorded before the type check, so every revisited node is skipped, AAR or not.
            if (!seen.add(node)) {
                continue;
            }
            // Unresolved nodes and non-AAR artifacts are only descended into, so AARs deeper in
            // the tree are still found.
            if (a == null || a.getFile() == null || !a.getFile().getName().endsWith(".aar")) {
                replaceAars(node.getChildren(), out, libraries, seen);
                continue;
            }
            // Uses the base version, so timestamped snapshot builds of one version share a
            // directory; group g, artifact a, version 1.0 gives g-a-1.0.
            File dir = new File(out, a.getGroupId() + "-" + a.getArtifactId() + "-" + a.getBaseVersion());
            unpack(a.getFile(), dir);
            // Tab-separated line: directory name, then the manifest's package, which is empty when
            // there is no manifest.
            libraries.append(dir.getName()).append('\t').append(packageOf(new File(dir, "AndroidManifest.xml")))
                    .append('\n');
            Map<String, String> properties = new HashMap<>(a.getProperties());
            // CONSTITUTES_BUILD_PATH=true makes Maven put the artifact on the class paths; an
            // existing TYPE property is kept, otherwise it is marked aar.
            properties.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, "true");
            properties.putIfAbsent(ArtifactProperties.TYPE, "aar");
            File classes = new File(dir, "classes.jar");
            // Without a classes.jar the node keeps its .aar artifact, though its libs jars and
            // children are still handled below.
            if (classes.isFile()) {
                node.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), a.getClassifier(), "jar",
                        a.getVersion(), properties, classes));
            }
            List<DependencyNode> children = new ArrayList<>(node.getChildren());
            // listFiles gives null when libs/ does not exist, hence the empty-array fallback.
            File[] libs = new File(dir, "libs").listFiles((d, name) -> name.endsWith(".jar"));
            for (File lib : libs == null ? new File[0] : libs) {
                // Drops the four-character .jar suffix and prefixes libs-, so libs/foo.jar becomes
                // classifier libs-foo, keeping several jars of one AAR apart under the same
                // coordinates; each gets the AAR node's scope.
                String classifier = "libs-" + lib.getName().substring(0, lib.getName().length() - 4);
                children.add(new DefaultDependencyNode(new Dependency(new DefaultArtifact(a.getGroupId(),
                        a.getArtifactId(), classifier, "jar", a.getVersion(), properties, lib),
                        node.getDependency().getScope())));
            }
            node.setChildren(children);
            // Recursing into the extended list also visits the added jar nodes, which fall through
            // as non-AAR leaves.
            replaceAars(children, out, libraries, seen);
        }
    }

    /** Unpacks what the build uses from an .aar, unless an earlier run already did so. */
    private static void unpack(File aar, File dir) throws IOException {
        // An empty .unpacked file marks a finished unpack; a missing stamp reports lastModified 0,
        // so a first run unpacks, and an .aar newer than the stamp is unpacked again.
        File stamp = new File(dir, ".unpacked");
        if (stamp.lastModified() >= aar.lastModified()) {
            return;
        }
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                String name = entry.getName();
                // Directory entries are skipped because mkdirs below creates folders on demand;
                // classes.jar or res/values/values.xml are copied, proguard.txt is not.
                if (entry.isDirectory()
                        || !KEPT.contains(name) && KEPT_DIRS.stream().noneMatch(name::startsWith)) {
                    continue;
                }
                File file = new File(dir, name);
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Makes sure dir exists even when the .aar had no kept entries; the stamp is written last,
        // so an interrupted unpack is redone on the next run.
        Files.createDirectories(dir.toPath());
        Files.write(stamp.toPath(), new byte[0]);
    }

    private static String packageOf(File manifest) throws Exception {
        if (!manifest.isFile()) {
            return "";
        }
        // getAttribute returns an empty string when the root element has no package attribute;
        // parse errors propagate out of onEvent.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).getDocumentElement()
                .getAttribute("package");
    }

    @Override
    public void close() {
    }
}
